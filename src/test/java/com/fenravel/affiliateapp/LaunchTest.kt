/*
 * Starts whatever activity the manifest's launcher intent names and checks that it forwards to
 * MainActivity and finishes. It also checks that MyApplication's static context is the application
 * and that OneSignal was initialised with that context and the configured app id.
 */
package com.fenravel.affiliateapp

import android.content.Intent
import com.fenravel.affiliateapp.ui.activity.MainActivity
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherStartsPushSetUpAndOpensMainActivity() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is resolved by name from the launch intent, so the test follows the
        // manifest instead of naming a class.
        val launcher = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch
        ).setup().get()

        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)
        assertEquals(app, MyApplication.getAppContext())
        // appId may be set after setup returns, so this polls every 10 ms for at most 5000 ms
        // before asserting.
        val deadline = System.currentTimeMillis() + 5000
        while (OneSignal.appId == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(app, OneSignal.context)
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId)
    }
}
