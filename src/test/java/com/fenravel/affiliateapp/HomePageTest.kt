/*
 * Checks the home fragment's WebView setup and how it reacts to page progress, missing network and
 * load errors. startHome gives access to the activity, the fragment and its binding, the WebView
 * and its Robolectric shadow. The tests cover settings and JavaScript bridges, progress thresholds
 * for the loader, header bar and overlay, the no-internet panel with its refresh button, and which
 * error codes count as connection failures.
 */
package com.fenravel.affiliateapp

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import com.fenravel.affiliateapp.ui.fragment.HomeWebChromeClient
import com.fenravel.affiliateapp.ui.fragment.HomeWebViewClient
import com.fenravel.affiliateapp.utils.StringConstants
import com.fenravel.affiliateapp.utils.WebViewValidationClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Test
    fun homeWebViewIsSetUpAndLoadsBaseUrl() {
        val home = startHome()

        assertEquals(SITE, home.shadowWebView.lastLoadedUrl)
        assertTrue(home.shadowWebView.webViewClient is HomeWebViewClient)
        assertTrue(home.shadowWebView.webChromeClient is HomeWebChromeClient)
        with(home.webView.settings) {
            assertTrue(javaScriptEnabled && domStorageEnabled && allowFileAccess)
            // The user agent must equal StringConstants.USER_AGENT_KEY_ACTIVE exactly, not merely
            // contain it.
            assertEquals(StringConstants.USER_AGENT_KEY_ACTIVE, userAgentString)
        }
        // The page can reach two bridges: "AndroidInterface" and "AndroidFunction", the latter
        // being WebViewValidationClass's interface.
        assertNotNull(home.shadowWebView.getJavascriptInterface("AndroidInterface"))
        assertTrue(home.shadowWebView.getJavascriptInterface("AndroidFunction") is WebViewValidationClass.MyJavaScriptInterface)
        assertNotNull(home.shadowWebView.downloadListener)
        // The loading layout is already visible after start, before any progress is reported.
        assertEquals(View.VISIBLE, home.fragment.binding.lytLoading.visibility)
        assertEquals(View.GONE, home.fragment.binding.lytNoInternet.visibility)
    }

    @Test
    fun progressDrivesLoaderHeaderBarAndOverlay() {
        val home = startHome()
        val chromeClient = home.shadowWebView.webChromeClient!!
        val overlay = home.activity.findViewById<View>(R.id.lyt_progressbar)!!
        val header = home.activity.findViewById<android.widget.ProgressBar>(R.id.pb_custom_header)!!

        // At 50 the loader and the overlay are both shown and the header bar mirrors the value.
        chromeClient.onProgressChanged(home.webView, 50)
        assertEquals(View.VISIBLE, home.fragment.binding.lytLoading.visibility)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(50, header.progress)

        // 81 hides the loader, so its threshold lies above 50 and at or below 81.
        chromeClient.onProgressChanged(home.webView, 81)
        assertEquals(View.GONE, home.fragment.binding.lytLoading.visibility)
        assertEquals(81, header.progress)

        // The overlay is only checked hidden once progress reaches 100.
        chromeClient.onProgressChanged(home.webView, 100)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun noNetworkShowsErrorPanelAndRefreshLoadsAgain() {
        val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the real network info so it can be restored before the refresh.
        val connectedInfo = connectivityManager.activeNetworkInfo
        val connectivity = shadowOf(connectivityManager)
        // A null active network makes the app treat the device as offline.
        connectivity.setActiveNetworkInfo(null)
        val home = startHome()
        assertEquals(View.VISIBLE, home.fragment.binding.lytNoInternet.visibility)
        // While offline, no URL is loaded at all.
        assertEquals(null, home.shadowWebView.lastLoadedUrl)

        connectivity.setActiveNetworkInfo(connectedInfo)
        // Refresh checks connectivity again and, now that it is online, hides the panel and loads
        // SITE.
        home.fragment.binding.tvRefresh.performClick()
        assertEquals(View.GONE, home.fragment.binding.lytNoInternet.visibility)
        assertEquals(SITE, home.shadowWebView.lastLoadedUrl)
    }

    @Test
    fun onlyConnectHostAndTimeoutErrorsShowErrorPanel() {
        val home = startHome()
        val client = home.shadowWebView.webViewClient
        fun error(code: Int) = object : WebResourceError() {
            override fun getErrorCode() = code
            override fun getDescription() = "error $code"
        }

        // A missing file is not a connection problem, so the panel stays hidden.
        client.onReceivedError(home.webView, request(SITE), error(WebViewClient.ERROR_FILE_NOT_FOUND))
        assertEquals(View.GONE, home.fragment.binding.lytNoInternet.visibility)
        for (code in listOf(WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_TIMEOUT)) {
            // Resets the panel first so each code has to show it on its own.
            home.fragment.setPageError(error = false)
            client.onReceivedError(home.webView, request(SITE), error(code))
            assertEquals(View.VISIBLE, home.fragment.binding.lytNoInternet.visibility)
        }
    }
}
