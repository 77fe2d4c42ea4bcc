/*
 * Checks the callback that PermissionClass gives for a list of runtime permissions, checked
 * through Dexter. The check helper runs PermissionClass on a fresh activity. If Dexter opens its
 * own activity to ask, the helper builds that activity and answers every request with a denial. It
 * then drains the main looper and returns every value the callback received. The callback runs
 * once, with true only when READ_CONTACTS is granted along with the rest.
 */
package com.fenravel.affiliateapp

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import com.fenravel.affiliateapp.utils.PermissionClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private val permissions = listOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)

    /**
     * Runs Dexter's check, and the screen Dexter opens when it must ask (where the user refuses),
     * and returns what the callback got.
     */
    private fun check(permissions: List<String> = this.permissions): List<Boolean> {
        val results = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each callback value is appended, so the list length shows how many times it was called.
        PermissionClass(activity) { results += it }.checkPermissionFun(permissions)
        // Dexter only starts its screen when something still has to be asked; with everything
        // granted nothing starts.
        shadowOf(activity).nextStartedActivity?.let { dexter ->
            val screen = Robolectric.buildActivity(Class.forName(dexter.component!!.className).asSubclass(Activity::class.java), dexter).setup().get()
            val asked = shadowOf(screen).lastRequestedPermission
            // Answers with one denial per requested permission, as a user refusing every request
            // would.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        shadowOf(Looper.getMainLooper()).idle()
        return results
    }

    @Test
    fun callbackGetsTrueOnceContactsAreGrantedWithTheRest() {
        // Granting both up front means Dexter never has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions.toTypedArray())
        assertEquals(listOf(true), check())
    }

    @Test
    fun callbackGetsFalseWhileContactsAreDeniedOrNotAsked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Even with every listed permission granted the result is false, because READ_CONTACTS is
        // not in the list.
        assertEquals(listOf(false), check(listOf(Manifest.permission.POST_NOTIFICATIONS)))
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS)
        assertEquals(listOf(false), check())
    }
}
