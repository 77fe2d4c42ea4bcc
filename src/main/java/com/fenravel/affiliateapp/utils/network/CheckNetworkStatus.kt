/*
 * Decides whether a page load is worth trying by looking at the active network's transports;
 * HomeFragment asks before every load.
 */
package com.fenravel.affiliateapp.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class CheckNetworkStatus {

    /**
     * True when the active network runs over Wi-Fi, cellular or ethernet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives false. A network with none of the
        // three transports, such as Bluetooth only, also gives false. Only the transport is
        // examined, not whether the internet is reachable.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
