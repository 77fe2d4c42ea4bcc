/*
 * Clears all WebView data through the fragment's context; requireContext throws if the fragment is
 * not attached.
 */
package com.fenravel.affiliateapp.ui.fragment

fun HomeFragment.clearLogoutWebViewData() {
    val context = requireContext()
    clearAllWebViewData(context)
}
