/*
 * Drives the home page's file upload path. The home WebChromeClient receives hand-built
 * FileChooserParams and starts an ACTION_GET_CONTENT activity for a result. The test then feeds a
 * result back to the activity and reads what the page's value callback received. An OK result
 * carrying data yields that single Uri, while a cancel yields null.
 */
package com.fenravel.affiliateapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileUploadTest {

    private val home = startHome()
    /**
     * These fixed params ask for images in open mode, and createIntent supplies the GET_CONTENT
     * intent the app is expected to start.
     */
    private val params = object : FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    /** Opens the chooser from the page, answers it, and returns what the page's callback got. */
    private fun pick(resultCode: Int, data: Intent?): Array<Uri>? {
        // Starts as an empty array rather than null, so a null result proves the callback really
        // ran with null.
        var received: Array<Uri>? = arrayOf()
        // Returning true means the client took ownership of the callback.
        assertTrue(home.shadowWebView.webChromeClient!!.onShowFileChooser(home.webView, { received = it }, params))
        val chooser = shadowOf(home.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        // Delivers the result to the home activity as if the chooser had returned, which is what
        // completes the page's callback.
        shadowOf(home.activity).receiveResult(chooser.intent, resultCode, data)
        return received
    }

    @Test
    fun pickedFileGoesBackToThePage() {
        val picked = Uri.parse("content://media/image/7")
        assertArrayEquals(arrayOf(picked), pick(Activity.RESULT_OK, Intent().setData(picked)))
    }

    @Test
    fun cancelledPickGivesThePageNull() {
        assertNull(pick(Activity.RESULT_CANCELED, null))
    }
}
