package com.fenravel.affiliateapp.model.getDomain

/**
 * Body of the get-domain call: which site's domain is asked for.
 */
data class GetDomainRequest(
    val site_name: String,
    val site_id: String
)
