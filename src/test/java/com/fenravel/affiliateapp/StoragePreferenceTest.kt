/*
 * Checks StoragePreference defaults before anything is saved, that values written through one
 * instance are read by a second one on the same application, and that clearPreference on the
 * second resets all three for the first.
 */
package com.fenravel.affiliateapp

import com.fenravel.affiliateapp.storage.StoragePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoragePreferenceTest {

    @Test
    fun settingsAreSavedReadBackAndClearedTogether() {
        val storage = StoragePreference(RuntimeEnvironment.getApplication())
        assertEquals(MyApplication.BASE_URL, storage.getBaseUrlPreference())
        assertEquals("1.0", storage.getApplicationVersion())
        assertNull(storage.getUserIDPreference())

        storage.saveBaseUrlPreference("https://saved.example/")
        storage.saveApplicationVersion("2.3")
        storage.saveUserIDPreference("4711")
        // A new instance must see the saved values, so they cannot be held only in the first
        // object.
        val reopened = StoragePreference(RuntimeEnvironment.getApplication())
        assertEquals("https://saved.example/", reopened.getBaseUrlPreference())
        assertEquals("2.3", reopened.getApplicationVersion())
        assertEquals("4711", reopened.getUserIDPreference())

        reopened.clearPreference()
        // Once cleared, the base URL getter falls back to the default it is given.
        assertEquals("https://default.example/", storage.getBaseUrlPreference("https://default.example/"))
        assertEquals("1.0", storage.getApplicationVersion())
        assertNull(storage.getUserIDPreference())
    }
}
