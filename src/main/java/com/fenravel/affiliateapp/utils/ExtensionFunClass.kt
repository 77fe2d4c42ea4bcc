package com.fenravel.affiliateapp.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.Toast

object ExtensionFunClass {

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Settings the site's pages need: scripts, DOM storage, file access for uploads and the app's
     * browser identity.
     */
    fun WebView.webViewDeclarationSetUp() {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            // Every page sees this user agent instead of the WebView default.
            userAgentString = StringConstants.USER_AGENT_KEY_ACTIVE
        }
    }

    /**
     * Clears cache, history and form data of this WebView, and the cookies and web storage that
     * all WebViews share.
     */
    fun WebView.clearWebViewData() {
        // True also deletes cached files on disk, not only the memory cache.
        clearCache(true)
        clearHistory()
        clearFormData()
        // Removal with a null callback is not awaited; flush then writes the cookie store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()
    }
}
