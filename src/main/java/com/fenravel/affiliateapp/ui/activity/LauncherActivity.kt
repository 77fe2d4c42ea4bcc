/*
 * Acts as the entry screen, showing its layout only briefly before passing control to
 * MainActivity. It creates a StoragePreference on start but reads nothing from it.
 */
package com.fenravel.affiliateapp.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.fenravel.affiliateapp.databinding.ActivityLauncherBinding
import com.fenravel.affiliateapp.storage.StoragePreference

class LauncherActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private lateinit var storage: StoragePreference


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        // The storage field must be set before this call, since the handover happens immediately
        // inside onCreate.
        setUpBuildVariant()
    }

    /**
     * Function to declare variables
     *
     */
    private fun setUpDeclaration() {
        storage = StoragePreference(this)
    }


    /**
     * Function to open the main screen and close the launcher
     *
     */
    private fun setUpBuildVariant() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here keeps the launcher off the back stack, so back from MainActivity leaves
        // the app instead.
        finish()
    }

}
