/*
 * Persists a base URL, an app version string and a user ID in one private shared-preferences file,
 * with getters that fall back to a default when a key is absent. Every write goes through apply,
 * so the in-memory value changes at once while the disk write happens asynchronously.
 */
package com.fenravel.affiliateapp.storage

import android.content.Context

import com.fenravel.affiliateapp.MyApplication

class StoragePreference (var context: Context) {


    private val preferences = context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)

    fun saveBaseUrlPreference(value: String) {
        val editor = preferences.edit()
        editor.putString("save_base_url", value)
        editor.apply()
    }

    fun getBaseUrlPreference(default: String= MyApplication.BASE_URL): String {
        // The elvis fallback covers a null result, so callers always receive a non-null string.
        return preferences.getString("save_base_url", default)?:default
    }

    fun saveApplicationVersion(version: String) {
        val editor = preferences.edit()
        editor.putString("save_app_version", version)
        editor.apply()
    }

    fun getApplicationVersion(default: String = "1.0"): String {
        return preferences.getString("save_app_version", default)?:default
    }

    fun saveUserIDPreference(userID: String) {
        val editor = preferences.edit()
        editor.putString("userId", userID)
        editor.apply()
    }

    fun getUserIDPreference(): String? {
        // Returns null until saveUserIDPreference has stored an ID, and again after
        // clearPreference.
        return preferences.getString("userId", null)
    }

    fun clearPreference() {
        val editor = preferences.edit()
        // Removes every key in the file, so the base URL getter afterwards returns
        // MyApplication.BASE_URL unless another default is passed.
        editor.clear()
        editor.apply()
    }
}
