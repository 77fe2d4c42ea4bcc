/*
 * Starts the app the way a launcher would and follows each activity every screen starts, until one
 * starts nothing. A local get-domain server runs meanwhile, so the domain lookup is answered
 * locally. The test then waits up to ten seconds for a shown WebView to be given a URL, and stops
 * the server. It prints the visible texts and each shown WebView's last URL, and draws the final
 * screen into a PNG.
 */
package com.fenravel.affiliateapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import getdomain.GetDomainServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the app as a launcher would, with the get-domain stand-in running,
 * then prints what the screen holds and saves it as target/screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = GetDomainServer().start()
        // Set before any activity is built, so the lookup goes to the local server.
        MyApplication.GET_DOMAIN_API_REQUEST = server.url
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // Each pass builds the activity through create, start and resume and takes the intent it
        // started. The loop ends at the first activity that starts nothing, and that activity is
        // the one inspected.
        while (intent != null) {
            println("start: ${intent.component?.className}")
            // The intent must name a component, as the launcher intent and the explicit intents
            // here do.
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        val deadline = System.currentTimeMillis() + 10_000
        // Real sleeps let work off the main thread make progress, and each idle runs whatever it
        // posted to the main looper. The deadline caps the wait at ten seconds even if no page is
        // ever loaded.
        while (webViews(root).none { shadowOf(it).lastLoadedUrl != null } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Stopped once a URL is seen or the deadline passes.
        server.stop()

        println("screen of ${activity.javaClass.simpleName}:")
        texts(root).forEach { println("  text: $it") }
        webViews(root).forEach { println("  web view ${it.resources.getResourceEntryName(it.id)}: ${shadowOf(it).lastLoadedUrl}") }

        // Exact specs of 1080 by 1920 pixels force one fixed size for the screenshot, whatever the
        // emulated display is.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // Drawing real pixels relies on the NATIVE graphics mode set on the class.
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands under the working directory the tests run in.
        val png = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 is ignored; use closes the stream.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${png.absolutePath}")
    }

    /**
     * Depth-first, each view before its children: the root, then the first child's whole subtree,
     * then the next child's.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown drops views that are hidden themselves or sit under a hidden ancestor. EditText and
     * Button are TextViews too, so their texts are listed.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun webViews(root: View) = views(root).filterIsInstance<WebView>().filter { it.isShown }
}
