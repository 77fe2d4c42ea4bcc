/*
 * Carries two nullable flags, for a page check and a base-URL check, both false by default.
 */
package com.fenravel.affiliateapp.model

data class CheckLinkValidation(

    var checkPage: Boolean? = false,
    var checkBaseUrl: Boolean? = false

)
