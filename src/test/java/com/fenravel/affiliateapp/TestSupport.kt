package com.fenravel.affiliateapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.fenravel.affiliateapp.ui.activity.MainActivity
import com.fenravel.affiliateapp.ui.fragment.HomeFragment
import getdomain.GetDomainServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView

const val SITE = "https://site.example/"

/** Runs the main looper until the condition holds; answers from other threads arrive through it. */
fun idleUntil(condition: () -> Boolean) {
    // Gives up after 10 seconds with "timed out" rather than hanging the test run.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // The sleep gives other threads time to post their answers, and idle then runs whatever
        // reached the main looper.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

class Home(val controller: ActivityController<MainActivity>, val fragment: HomeFragment) {
    val activity: MainActivity get() = controller.get()
    val webView: WebView get() = fragment.binding.wvWhatsapp
    val shadowWebView: ShadowWebView get() = shadowOf(webView)
}

/**
 * Starts MainActivity, as LauncherActivity does, with the get-domain call answered from sites (or
 * sent to domainApi), and waits until HomeFragment is on screen.
 */
fun startHome(sites: Map<String, String> = mapOf("jeetexch" to SITE), domainApi: String? = null): Home {
    val server = GetDomainServer(sites).start()
    // A given domainApi replaces the local server, so a test can send the get-domain call
    // somewhere else.
    MyApplication.GET_DOMAIN_API_REQUEST = domainApi ?: server.url
    try {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var fragment: Fragment? = null
        idleUntil {
            fragment = controller.get().supportFragmentManager.findFragmentById(R.id.nav_fragment)
            // Until the fragment has a view it is not on screen. The cast below fails if
            // nav_fragment holds another type.
            fragment?.view != null
        }
        return Home(controller, fragment as HomeFragment)
    } finally {
        server.stop()
    }
}

/**
 * A user-tapped main-frame GET with no headers that is not a redirect.
 */
fun request(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Each call removes the intent it returns, so repeated calls walk through the started activities
 * and give null when none are left.
 */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** A browser tab started through CustomTabsIntent carries the custom tabs session extra. */
fun Intent.isBrowserTab() = hasExtra("android.support.customtabs.extra.SESSION")
