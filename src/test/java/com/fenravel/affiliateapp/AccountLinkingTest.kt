/*
 * Drives the account-linking path on a home screen from startHome; JUnit creates a new instance,
 * and so a new screen, for each test method. A partner link caught by the home WebView client must
 * open a browser tab on the partner's scheme and host. Returning to the app must then show
 * SubAffiliateFragment loading that same address. The tests go on to check that a second link
 * loads in place, that the dialog swaps its loader for its page, that it reloads after a redirect
 * page, how it answers its AndroidHandler bridge, and that it closes on its close image or back
 * press.
 */
package com.fenravel.affiliateapp

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.fenravel.affiliateapp.ui.fragment.HomeFragment
import com.fenravel.affiliateapp.ui.fragment.SubAffiliateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest {

    private val home = startHome()
    private val client = home.shadowWebView.webViewClient
    private val partner = "https://partner.example"

    /**
     * Returns null once the dialog has been dismissed and removed.
     */
    private fun dialog() = home.fragment.childFragmentManager.fragments.filterIsInstance<SubAffiliateFragment>().firstOrNull()

    private fun dialogView(id: Int): View = dialog()!!.requireView().findViewById<View>(id)!!

    /**
     * Advances the main looper's clock by three seconds, running anything posted with a delay due
     * by then.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** Follows a link off the site to the browser tab, comes back, and returns the dialog's WebView. */
    private fun linkAndComeBack(): WebView {
        // Reset to 0 so the counter lets this link through, including on the second call in
        // closeImageAndBackDismissDialog.
        home.fragment.linkAccountPageNavigate = 0
        // true means the app took over the link instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(home.webView, request("$partner/login?ref=1")))
        val tab = nextStarted()!!
        assertTrue(tab.isBrowserTab())
        // Only scheme and host reach the tab; the path /login and the query ref=1 are dropped.
        assertEquals(partner, tab.dataString)
        assertEquals(partner, HomeFragment.LINK_URL)
        assertTrue(home.fragment.isCustomTabOpened)

        // Pausing and resuming runs HomeFragment.onResume with isCustomTabOpened set, which shows
        // the dialog.
        home.controller.pause().resume()
        idleUntil { dialog()?.view != null }
        // Drains the remaining main-looper tasks so the dialog's first load has run.
        shadowOf(Looper.getMainLooper()).idle()
        return dialogView(R.id.wv_sub_affiliate) as WebView
    }

    @Test
    fun linkOpensBrowserTabThenDialogLoadsLinkUrl() {
        val webView = linkAndComeBack()

        assertFalse(home.fragment.isCustomTabOpened)
        assertEquals(partner, dialog()!!.requireArguments().getString("GamingLinkingUrl"))
        assertEquals(partner, shadowOf(webView).lastLoadedUrl)
        // Until a page finishes, the loader container is visible and the web view container stays
        // hidden.
        assertEquals(View.VISIBLE, dialogView(R.id.lyt_loader).visibility)
        assertEquals(View.GONE, dialogView(R.id.lyt_web_view).visibility)
    }

    @Test
    fun secondLinkingLinkInARowLoadsInPlace() {
        linkAndComeBack()

        // With the counter used up, the next partner link returns false and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(home.webView, request("$partner/next")))
        assertNull(nextStarted())
    }

    @Test
    fun firstFinishedPageShowsPageAndRedirectPageReloadsLinkUrl() {
        val webView = linkAndComeBack()
        val pageClient = shadowOf(webView).webViewClient

        // Called by hand because the Robolectric WebView does not actually load pages or fire page
        // events.
        pageClient.onPageFinished(webView, partner)
        assertEquals(View.GONE, dialogView(R.id.lyt_loader).visibility)
        assertEquals(View.VISIBLE, dialogView(R.id.lyt_web_view).visibility)

        // Records a load of the redirect address first, so the later assertion can see it
        // replaced.
        webView.loadUrl("$partner/?redirecting=1")
        pageClient.onPageStarted(webView, "$partner/?redirecting=1", null)
        // The reload is expected within three seconds of onPageStarted, not immediately.
        later()
        assertEquals(partner, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun handlerBridgeLogsOutAndAllowsThenClosesDialog() {
        val webView = linkAndComeBack()
        // Fetched by name and invoked by reflection, since the bridge object's type is not known
        // here.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidHandler")
        fun call(name: String) = bridge.javaClass.getMethod(name).invoke(bridge)

        call("logoutAccount")
        later()
        assertTrue(shadowOf(webView).wasClearCacheCalled())
        // logoutAccount must clear the cache and reload the page once.
        assertEquals(1, shadowOf(webView).reloadInvocations)

        call("closeDialog")
        later()
        // closeDialog alone leaves the dialog showing.
        assertTrue(dialog()!!.dialog!!.isShowing)

        call("allowBtnClick")
        later()
        // allowBtnClick removes the dialog, with a second reload and a destroy of its WebView.
        assertNull(dialog())
        assertEquals(2, shadowOf(webView).reloadInvocations)
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }

    @Test
    fun closeImageAndBackDismissDialog() {
        linkAndComeBack()
        dialogView(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())

        linkAndComeBack()
        // The second dialog is closed through the activity's back dispatcher instead of the close
        // image.
        home.activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
    }
}
