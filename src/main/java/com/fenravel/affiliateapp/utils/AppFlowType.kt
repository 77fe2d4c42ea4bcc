package com.fenravel.affiliateapp.utils

/**
 * How the app finds the domain of its site.
 */
enum class AppFlowType {
    /**
     * MainActivity asks the server for the domain only in this flow.
     */
    GET_DOMAIN_FLOW
}
