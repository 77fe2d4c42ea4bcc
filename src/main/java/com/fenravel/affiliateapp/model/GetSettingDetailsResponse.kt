/*
 * Holds a settings response: app version, status, update message and an optional download URL.
 */
package com.fenravel.affiliateapp.model

data class GetSettingDetailsResponse(

    val app_version: String,
    val download_url: String? = null,
    val status: Int,
    val update_message: String
)
