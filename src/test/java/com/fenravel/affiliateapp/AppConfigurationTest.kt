/*
 * Checks the configuration screen. Submitting a host must save a full base URL, finish the screen
 * and start MainActivity, whose home WebView then loads that URL. submit drives one round. The two
 * tests cover a bare host, a host already ending in .com, and the sample host that the iv_dummy
 * view fills in.
 */
package com.fenravel.affiliateapp

import android.content.ComponentName
import android.content.Intent
import android.widget.EditText
import com.fenravel.affiliateapp.storage.StoragePreference
import com.fenravel.affiliateapp.ui.activity.AppConfigurationActivity
import com.fenravel.affiliateapp.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigurationTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the declared configuration screen by explicit intent, submits host, returns the next screen. */
    private fun submit(host: String?): Intent {
        // Throws NameNotFoundException if the manifest does not declare the activity, so each
        // round also checks the declaration.
        app.packageManager.getActivityInfo(ComponentName(app, AppConfigurationActivity::class.java), 0)
        val activity = Robolectric.buildActivity(AppConfigurationActivity::class.java,
            Intent(app, AppConfigurationActivity::class.java)).setup().get()
        val hostField = activity.findViewById<EditText>(R.id.et_domain_host)!!
        // A null host means clicking iv_dummy, which fills the field, instead of typing.
        if (host == null) activity.findViewById<android.view.View>(R.id.iv_dummy)!!.performClick() else hostField.setText(host)
        activity.findViewById<android.view.View>(R.id.btn_submit)!!.performClick()
        // Submitting must finish the configuration screen.
        assertTrue(activity.isFinishing)
        return nextStarted()!!
    }

    @Test
    fun typedHostIsSavedAndMainActivityLoadsIt() {
        val next = submit("myhost")
        // A bare host gains the https scheme, a .com suffix and a trailing slash.
        assertEquals("https://myhost.com/", StoragePreference(app).getBaseUrlPreference("none"))
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // With an empty site map, the home WebView's first load is the saved URL.
        assertEquals("https://myhost.com/", startHome(sites = emptyMap()).shadowWebView.lastLoadedUrl)
    }

    @Test
    fun hostEndingInComIsKeptAndSampleHostFillsField() {
        submit("site.com")
        // A host that already ends in .com does not get a second suffix.
        assertEquals("https://site.com/", StoragePreference(app).getBaseUrlPreference("none"))

        submit(null)
        assertEquals("https://demo-host.example.com/", StoragePreference(app).getBaseUrlPreference("none"))
    }
}
