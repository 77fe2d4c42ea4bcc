/*
 * Checks that both logout routes end in the same logged-out state. One is the page logout hook
 * injected on page finish and called through the AndroidInterface bridge; the other is the
 * header's tv_logout button. Logged out means the user id and saved base URL are gone, SITE has no
 * cookies, the WebView's cache and history were cleared and SITE is loaded again.
 */
package com.fenravel.affiliateapp

import android.os.Looper
import android.webkit.CookieManager
import com.fenravel.affiliateapp.storage.StoragePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private val home = startHome()
    private val storage = StoragePreference(home.activity)

    private fun logIn() {
        storage.saveUserIDPreference("4711")
        CookieManager.getInstance().setCookie(SITE, "session=1")
        // Loading another page makes the final reload of SITE visible as a change.
        home.webView.loadUrl("${SITE}account")
    }

    private fun assertLoggedOut() {
        // Part of the logout runs through the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(storage.getUserIDPreference())
        // Getting the "none" default back shows the saved base URL preference was removed.
        assertEquals("none", storage.getBaseUrlPreference("none"))
        assertNull(CookieManager.getInstance().getCookie(SITE))
        assertTrue(home.shadowWebView.wasClearCacheCalled() && home.shadowWebView.wasClearHistoryCalled())
        assertEquals(SITE, home.shadowWebView.lastLoadedUrl)
    }

    @Test
    fun pageLogoutButtonLogsOut() {
        // Finishing a page injects the script that wires the page's logout to
        // AndroidInterface.onLogoutClicked().
        home.shadowWebView.webViewClient.onPageFinished(home.webView, SITE)
        assertTrue(home.shadowWebView.lastEvaluatedJavascript.contains("AndroidInterface.onLogoutClicked()"))
        logIn()

        val bridge = home.shadowWebView.getJavascriptInterface("AndroidInterface")
        // Calls the bridge method by reflection, the way the page would through the JavaScript
        // interface.
        bridge.javaClass.getMethod("onLogoutClicked").invoke(bridge)
        assertLoggedOut()
    }

    @Test
    fun headerLogoutLogsOut() {
        logIn()
        home.activity.findViewById<android.view.View>(R.id.tv_logout)!!.performClick()
        assertLoggedOut()
    }
}
