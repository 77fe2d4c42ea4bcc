/*
 * Checks WebViewValidationClass.shareMessage and openSocialMediaApp, and the SingletonFunction app
 * launchers, against Robolectric's package manager. For each share platform, the app is first
 * missing, giving a browser-tab fallback, and then installed, giving ACTION_SEND aimed at that
 * package with the text. The third test turns on activity checking and registers a browser for
 * https only. App intents that nothing resolves then fall back to tabs, and non-https targets end
 * in toasts. started reduces the next intent to one comparable line.
 */
package com.fenravel.affiliateapp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.fenravel.affiliateapp.utils.SingletonFunction
import com.fenravel.affiliateapp.utils.WebViewValidationClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SharingTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val singletonFunction = SingletonFunction(activity)
    private val validation = WebViewValidationClass(activity)

    /** Describes the started intent: action, package, data and text, and whether it is a browser tab. */
    private fun started(): String? = nextStarted()?.let {
        "${it.action} ${it.`package`} ${it.data} ${it.getStringExtra(Intent.EXTRA_TEXT)}" + if (it.isBrowserTab()) " (tab)" else ""
    }

    @Test
    fun shareMessageSendsToInstalledAppElseBrowserTab() {
        // Each triple is the platform key, the app package to install and the fallback URL used
        // while that app is missing.
        for ((platform, app, fallback) in listOf(
            Triple("via_whatsapp_invite", "com.whatsapp", "https://wa.me/?text=Hi%20there"),
            Triple("via_telegram_with_msg", "org.telegram.messenger", "https://t.me/share/url?url=Hi%20there"),
            Triple("via_skype_msg", "com.skype.raider", "https://web.skype.com/"),
            Triple("via_facebook", "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u=&quote=Hi%20there")
        )) {
            validation.shareMessage(activity, platform, "Hi there")
            // The message is URL-encoded in the fallback: "Hi there" becomes "Hi%20there".
            assertEquals("android.intent.action.VIEW null $fallback null (tab)", started())

            // Installing only the package is enough for the app branch; earlier installs stay, but
            // each platform targets its own package.
            shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = app })
            validation.shareMessage(activity, platform, "Hi there")
            assertEquals("android.intent.action.SEND $app null Hi there", started())
        }
    }

    @Test
    fun shareMessageSmsTelegramContactMailAndUnknownPlatform() {
        validation.shareMessage(activity, "via_message_invite", "Join")
        assertEquals("Join", nextStarted()!!.getStringExtra("sms_body"))

        validation.shareMessage(activity, "via_telegram_share", "someone")
        assertEquals("android.intent.action.VIEW null tg://resolve?domain=someone null", started())

        // The text is split at "&body=": "Hi%20there" becomes the subject and "Come+along" the
        // body, with %20 and + decoded to spaces.
        validation.shareMessage(activity, "via_mail_invite", "Hi%20there&body=Come+along")
        val mail = nextStarted()!!
        assertEquals("Hi there / Come along", "${mail.getStringExtra(Intent.EXTRA_SUBJECT)} / ${mail.getStringExtra(Intent.EXTRA_TEXT)}")

        // An unknown platform starts nothing and names the key in a toast.
        validation.shareMessage(activity, "via_pigeon", "Hi")
        assertNull(started())
        assertEquals("Unsupported platform: via_pigeon", ShadowToast.getTextOfLatestToast())
        // A URL whose host is not one of the handled apps starts nothing.
        validation.openSocialMediaApp("https://pigeon.example/someone", "https://pigeon.example/")
        assertNull(started())
        validation.openSocialMediaApp("https://m.instagram.com/someone/", "https://www.instagram.com/")
        assertEquals("android.intent.action.VIEW null instagram://user?username=someone null", started())
    }

    @Test
    fun appLaunchersFallBackToBrowserTabWhenAppIsMissing() {
        // With activity checking on, starting an intent that no activity resolves fails, which is
        // what drives each fallback below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        // The fake browser only resolves VIEW intents with the https scheme, so only https
        // fallbacks can start.
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val tab = "android.intent.action.VIEW null %s null (tab)"

        // true is returned even though the app intent failed and the browser tab was used.
        assertTrue(singletonFunction.openWhatsAppWithChat("https://wa.me/91"))
        assertEquals(tab.format("https://wa.me/91"), started())
        singletonFunction.openWhatsAppChat("91")
        assertEquals(tab.format("https://wa.me/91"), started())
        assertTrue(singletonFunction.openTelegramAppChat("https://t.me/someone"))
        assertEquals(tab.format("https://t.me/someone"), started())
        assertTrue(singletonFunction.openFacebookShare("https://www.facebook.com/sharer/sharer.php?u=x"))
        assertEquals(tab.format("https://www.facebook.com/sharer/sharer.php?u=x"), started())
        singletonFunction.openFacebook("https://www.facebook.com/someone/")
        assertEquals(tab.format("https://www.facebook.com/someone/"), started())
        assertTrue(singletonFunction.openTwitterShare("Hi there"))
        // Text alone is form-encoded: "Hi there" becomes "text=Hi+there".
        assertEquals(tab.format("https://twitter.com/intent/tweet?text=Hi+there"), started())
        assertTrue(singletonFunction.openTwitterShare("Hi", "https://a.example/?b=1"))
        assertEquals(tab.format("https://twitter.com/intent/tweet?text=Hi&url=https%3A%2F%2Fa.example%2F%3Fb%3D1"), started())
        validation.openSocialMediaApp("https://www.instagram.com/someone/", "https://www.instagram.com/")
        assertEquals(tab.format("https://www.instagram.com/someone/"), started())
        validation.openSocialMediaApp("https://www.youtube.com/watch?v=1", "https://www.youtube.com/")
        assertEquals(tab.format("https://www.youtube.com/watch?v=1"), started())

        assertTrue(singletonFunction.openTelegramAppChat("someone"))
        assertEquals(tab.format("https://t.me/someone"), started())
        validation.shareMessage(activity, "via_message_invite", "Join")
        // The SMS intent does not resolve, so only a toast is shown.
        assertEquals("No SMS app found", ShadowToast.getTextOfLatestToast())
        singletonFunction.openUPIPayment("gpay://upi/pay?pa=shop")
        assertEquals("No UPI app installed", ShadowToast.getTextOfLatestToast())
        singletonFunction.openLinkInBrowser("https://site.example/")
        // openLinkInBrowser starts a plain VIEW intent, not a browser tab.
        assertEquals("android.intent.action.VIEW null https://site.example/ null", started())
    }
}
