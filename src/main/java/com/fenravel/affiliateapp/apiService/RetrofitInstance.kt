/*
 * Provides the Retrofit ApiService used for API calls. Call updateBaseUrl first to build and store
 * a service for a base URL; getApiService then returns it, or logs and returns null if none is
 * stored. getDomainApiService builds a separate service for the domain-lookup URL. Every client
 * sets the User-Agent from MyApplication.appUserAgent.
 */
package com.fenravel.affiliateapp.apiService

import android.util.Log
import com.fenravel.affiliateapp.MyApplication
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    /**
     * Volatile, so a service stored by updateBaseUrl on one thread is visible to other threads;
     * each call replaces the previous service.
     */
    @Volatile
    private var apiService: ApiService? = null

    // Logging interceptor
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val userAgentInterceptor = Interceptor { chain ->
        val original = chain.request()
        // header replaces any existing User-Agent on the request rather than adding a second one.
        val requestWithUserAgent = original.newBuilder()
            .header("User-Agent", MyApplication().appUserAgent())
            .build()
        chain.proceed(requestWithUserAgent)
    }

    private fun getHttpClient(): OkHttpClient {
        // Builds a new client on every call, with three-minute connect, read and write timeouts.
        return OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.MINUTES)
            .readTimeout(3, TimeUnit.MINUTES)
            .writeTimeout(3, TimeUnit.MINUTES)
            .addInterceptor(userAgentInterceptor)
            .build()
    }

    fun updateBaseUrl(baseUrl: String) {
        Log.e("API_CALL_LOG", "API Service $baseUrl")

        apiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService? {
        if (apiService == null) {
            Log.e("API_CALL_LOG", "API Service is NULL. Make sure to call updateBaseUrl() before API calls.")
        }
        return apiService
    }

    /**
     * Builds a new service on each call without caching it, so a reassigned GET_DOMAIN_API_REQUEST
     * takes effect on the next call.
     */
    fun getDomainApiService(): ApiService {

        return Retrofit.Builder()
            .baseUrl(MyApplication.GET_DOMAIN_API_REQUEST)
            .client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
