/*
 * Checks the app's download paths. The home WebView's download listener enqueues into the system
 * DownloadManager, which is read back through its Robolectric shadow. SingletonFunction downloads
 * a file itself and reports the outcome in a notification. A downloaded file is opened through a
 * FileProvider chooser. WebViewValidationClass names downloads, extracts hrefs and injects a
 * hidden-link script. Enqueued requests are looked up by index, so every assertion inspects the
 * most recent one.
 */
package com.fenravel.affiliateapp

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.WebView
import com.fenravel.affiliateapp.utils.SingletonFunction
import com.fenravel.affiliateapp.utils.WebViewValidationClass
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /**
     * getRequest takes a long index; requestCount - 1 is the last enqueued request, so this only
     * works after at least one enqueue.
     */
    private fun lastRequest() = shadowOf(downloads.getRequest(downloads.requestCount - 1L))

    @Test
    fun homePageDownloadIsEnqueuedWithCookiesAndHeaderFileName() {
        val home = startHome()
        // The cookie is set for the exact download URL so the listener can copy it into the
        // request's Cookie header.
        CookieManager.getInstance().setCookie("${SITE}report", "session=1")

        // Arguments are url, user agent, Content-Disposition, MIME type and content length; the
        // title must come from the header's filename, not from the URL's last segment "report".
        home.shadowWebView.downloadListener.onDownloadStart(
            "${SITE}report", "agent", "attachment; filename=\"statement.pdf\"", "application/pdf", 10
        )

        val request = lastRequest()
        assertEquals("statement.pdf", request.title)
        assertEquals("application/pdf", request.mimeType)
        assertTrue(request.requestHeaders.any { it.first == "Cookie" && it.second == "session=1" })
        assertTrue(request.requestHeaders.any { it.first == "User-Agent" && it.second == "agent" })
        assertEquals("Downloading statement.pdf...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notifiedDownloadWritesFileThenReportsDoneOrFailed() {
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the text of notification id 1001; it stays null until the download posts its
        // result, which is what idleUntil waits for.
        fun text() = shadowOf(notificationManager).getNotification(1001)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        val server = MockWebServer()
        // Queued in order: "/t" gets the "ticket" body and "/gone" gets the 404.
        server.enqueue(MockResponse().setBody("ticket"))
        server.enqueue(MockResponse().setResponseCode(404))

        SingletonFunction(app).downloadFileWithCustomNotification(server.url("/t").toString(), "ticket.txt")
        idleUntil { text() != null }
        assertEquals("Download complete", text())
        // The body lands under the app's external Downloads directory with the given name.
        assertEquals("ticket", File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ticket.txt").readText())

        // Clears the first result so the next wait cannot return at once on the old "Download
        // complete" text.
        notificationManager.cancelAll()
        SingletonFunction(app).downloadFileWithCustomNotification(server.url("/gone").toString(), "gone.txt")
        idleUntil { text() != null }
        assertEquals("Download failed", text())
        server.shutdown()
    }

    @Test
    fun downloadedFileOpensThroughFileProviderAndMissingFileToasts() {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ticket.pdf").apply { writeText("%PDF") }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SingletonFunction(activity).openDownloadedFile(file.path)
        // The started intent is a chooser; the real view intent travels in its EXTRA_INTENT.
        val open = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The provider authority is the package name plus ".provider", and
        // "downloads/Download/ticket.pdf" maps to the file in the external Downloads directory.
        assertEquals("content://com.fenravel.affiliateapp.provider/downloads/Download/ticket.pdf", open.dataString)
        assertEquals("application/pdf", open.type)
        // The flags must be exactly read-grant, with no write permission added.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.flags)

        // A path that does not exist starts nothing and only shows a toast.
        SingletonFunction(activity).openDownloadedFile(File(file.parent, "none.pdf").path)
        assertEquals("File not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun imageAndFileDownloadsAndLinkExtraction() {
        SingletonFunction(app).downloadImage("https://files.example/a.jpg")
        assertEquals("Image Downloading...", lastRequest().title)

        val validation = WebViewValidationClass(app)
        validation.downloadFile(app, "https://files.example/a/b/report.pdf?x=1")
        // With no name given, the title is built from the URL's extension with the query dropped:
        // "report.pdf?x=1" gives "downloaded_file.pdf".
        assertEquals("downloaded_file.pdf", lastRequest().title)
        validation.downloadFile(app, "https://files.example/export", "export")
        assertEquals("export", lastRequest().title)

        // Only the anchor whose class is "dl" counts; the earlier anchor with class "x" is
        // skipped.
        assertEquals("/r.pdf", validation.extractHref("""<a class="x" href="/no">n</a><a class="dl" href="/r.pdf">r</a>""", "dl"))
        assertEquals(null, validation.extractHref("<p>none</p>", "dl"))

        val webView = WebView(app)
        // fetchHiddenDownloadLinks is a member extension of WebViewValidationClass, so it needs
        // that receiver in scope.
        with(validation) { webView.fetchHiddenDownloadLinks(SITE) }
        // The injected script reports each link back through the AndroidFunction bridge's getHref.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("AndroidFunction.getHref(href)"))
    }
}
