package com.fenravel.affiliateapp.model.getDomain

/**
 * Answer of the get-domain call; domain is null when the server leaves it out.
 */
data class GetDomainResponse(
    val domain: String? = null
)
