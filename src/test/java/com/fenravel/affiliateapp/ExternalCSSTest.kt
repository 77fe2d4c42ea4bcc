/*
 * Checks that the ExternalCSS extension functions inject their JavaScript into the WebView they
 * are called on. Results are read from the WebView's Robolectric shadow, which keeps only the most
 * recently evaluated script. Most functions evaluate at once. The two dialog hooks are posted with
 * a one-second delay, so the test advances the main looper clock before checking. setImageURL
 * loads HTML through loadDataWithBaseURL instead of evaluating a script.
 */
package com.fenravel.affiliateapp

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.fenravel.affiliateapp.utils.ExternalCSS.addGoHomeButton
import com.fenravel.affiliateapp.utils.ExternalCSS.addLogoutButton
import com.fenravel.affiliateapp.utils.ExternalCSS.checkLogoutClickAction
import com.fenravel.affiliateapp.utils.ExternalCSS.checkLogoutClickActionMainWebView
import com.fenravel.affiliateapp.utils.ExternalCSS.checkWebLogoutClickAction
import com.fenravel.affiliateapp.utils.ExternalCSS.removeDownloadOptionCSS
import com.fenravel.affiliateapp.utils.ExternalCSS.setImageURL
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExternalCSSTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The WebView is attached as the content of a started activity.
     */
    private val webView = WebView(activity).also { activity.setContentView(it) }
    /**
     * Only the last script is kept, so each assertion has to follow its own call directly.
     */
    private fun script() = shadowOf(webView).lastEvaluatedJavascript

    @Test
    fun pageScriptsAreEvaluatedOnTheGivenWebView() {
        webView.removeDownloadOptionCSS()
        assertTrue(script().contains(".apk_hide { display: none !important; }"))
        webView.checkLogoutClickActionMainWebView()
        assertTrue(script().contains("AndroidInterface.onLogoutClicked()"))
        webView.addGoHomeButton("https://site.example/")
        assertTrue(script().contains("window.location.href = 'https://site.example/'"))

        webView.setImageURL()
        // setImageURL is checked on the loaded HTML data, since it loads markup rather than
        // evaluating JavaScript.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<img src=\"https://assets.example/"))
    }

    @Test
    fun logoutButtonEscapesItsUrl() {
        // The URL contains both a quote and a backslash, to check how they are written into the
        // script.
        webView.addLogoutButton("https://site.example/it's\\here")
        // In the raw string, the quote becomes \' and the backslash becomes \\, so "it's\here"
        // cannot end the JavaScript string literal early.
        assertTrue(script().contains("""window.location.href = 'https://site.example/it\'s\\here';"""))
        assertTrue(script().contains("AndroidHandler.logoutAccount()"))
    }

    @Test
    fun dialogHooksRunOneSecondLater() {
        webView.checkLogoutClickAction()
        // Nothing has been evaluated yet, because the hook is still waiting on the main looper.
        assertNull(script())
        // Advancing the paused main looper by one second runs the delayed hook.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(script().contains("AndroidHandler.allowBtnClick()"))

        webView.checkWebLogoutClickAction()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(script().contains("androidInjectedLogout"))
    }
}
