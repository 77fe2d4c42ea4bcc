/*
 * Declares the single Retrofit call: a POST to getDomain that sends the site request as its body
 * and returns the full HTTP response.
 */
package com.fenravel.affiliateapp.apiService

import com.fenravel.affiliateapp.model.getDomain.GetDomainRequest
import com.fenravel.affiliateapp.model.getDomain.GetDomainResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("getDomain")
    suspend fun getDomain(@Body request: GetDomainRequest): Response<GetDomainResponse>
}
