/*
 * Feeds URLs to the home WebViewClient's shouldOverrideUrlLoading and checks which intent, if any,
 * the app then starts. Site pages return false and stay in the WebView; a "logged" query value on
 * them is saved as the user id. Any other link is consumed and leads to an app intent, a browser
 * tab or a toast. route reduces the started intent to "action package data", plus " (tab)" for a
 * browser tab, or null when nothing started.
 */
package com.fenravel.affiliateapp

import android.content.Intent
import android.os.Looper
import com.fenravel.affiliateapp.storage.StoragePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LinkRoutingTest {

    private val home = startHome()
    private val client = home.shadowWebView.webViewClient

    /** Routes the link and describes the intent it started: action, package and data, tab or not. */
    private fun route(url: String): String? {
        val intent = routeIntent(url) ?: return null
        // `package` needs backticks because package is a Kotlin keyword.
        return "${intent.action} ${intent.`package`} ${intent.data}" + if (intent.isBrowserTab()) " (tab)" else ""
    }

    private fun routeIntent(url: String): Intent? {
        // The URL is the assertion message, so a link that is not consumed is named in the
        // failure.
        assertTrue(url, client.shouldOverrideUrlLoading(home.webView, request(url)))
        return nextStarted()
    }

    @Test
    fun sitePagesStayAndLoggedUserIdIsSaved() {
        assertFalse(client.shouldOverrideUrlLoading(home.webView, request("${SITE}games")))
        assertFalse(client.shouldOverrideUrlLoading(home.webView, request("$SITE?logged=4711")))
        // Saving the user id is posted to the main looper, so it has to run before the preference
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(nextStarted())
        assertEquals("4711", StoragePreference(home.activity).getUserIDPreference())
    }

    @Test
    fun eachKindOfLinkStartsItsIntentOrBrowserTab() {
        val view = "android.intent.action.VIEW"
        assertEquals("$view com.facebook.katana https://www.facebook.com/page", route("https://www.facebook.com/page"))
        assertEquals("$view null instagram://user?username=someone", route("https://www.instagram.com/someone/"))
        assertEquals("$view org.telegram.messenger https://t.me/channel", route("https://t.me/channel"))
        assertEquals("$view com.twitter.android https://twitter.com/intent/tweet?text=https%3A%2F%2Fx.com%2Fsomeone", route("https://x.com/someone"))
        assertEquals("$view com.google.android.youtube https://www.youtube.com/watch?v=1", route("https://www.youtube.com/watch?v=1"))
        assertEquals("$view com.whatsapp https://wa.me/911234", route("https://wa.me/911234"))
        // A file link such as a PDF opens in a browser tab.
        assertEquals("$view null https://files.example/ticket.pdf (tab)", route("https://files.example/ticket.pdf"))
        assertEquals("$view com.whatsapp https://api.whatsapp.com/send?text=a|b", route("https://api.whatsapp.com/send?text=a|b"))
        assertEquals("$view null https://www.whatsapp.com/download|now (tab)", route("https://www.whatsapp.com/download|now"))
        assertEquals("android.intent.action.DIAL null tel:123", route("tel:123"))
        // A Telegram phone link becomes a t.me share URL in a tab, keeping the encoded "%2B911".
        assertEquals("$view null https://t.me/share/url?url=%2B911 (tab)", route("tg://resolve?phone=%2B911"))
        assertEquals("$view null tg://resolve?domain=+someone", route("tg://msg?text=someone"))
        // The same link again is still consumed but starts nothing.
        assertNull(route("tg://msg?text=someone"))
        assertEquals("$view null https://wa.me/?text=Hi%20there (tab)", route("whatsapp://send?text=Hi%20there"))
        assertEquals("android.intent.action.SENDTO null mailto:?subject=S&body=B", route("mailto:?subject=S&body=B"))
        assertEquals("android.intent.action.SENDTO null mailto:help@site.example", route("mailto:help@site.example"))
        // Spaces in the phone are dropped: "91 98" becomes wa.me/9198.
        assertEquals("$view com.whatsapp https://wa.me/9198", route("whatsapp://send?phone=91 98"))
        // Skype links open Skype on the web in a tab.
        assertEquals("$view null https://web.skype.com/ (tab)", route("skype:someone"))
        assertEquals("$view null gpay://upi/pay?pa=shop", route("gpay://upi/pay?pa=shop"))
        // The SMS body is moved out of the URI into the "sms_body" extra and decoded, leaving the
        // data as "sms:".
        val sms = routeIntent("sms:?body=Hi%20there")!!
        assertEquals("$view sms: Hi there", "${sms.action} ${sms.data} ${sms.getStringExtra("sms_body")}")

        assertNull(route("whatsapp://send?phones=1"))
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // Each of these hosts with a pipe maps to a platform key that shareMessage rejects, which
        // names it in the toast.
        for ((url, platform) in listOf(
            "https://www.whatsapp.com/channel/x|y" to "via_whatsapp_channel",
            "https://www.snapchat.com/add/x|y" to "via_snapchat",
            "https://www.threads.com/@x|y" to "via_threads"
        )) {
            assertNull(route(url))
            assertEquals("Unsupported platform: $platform", ShadowToast.getTextOfLatestToast())
        }
    }
}
