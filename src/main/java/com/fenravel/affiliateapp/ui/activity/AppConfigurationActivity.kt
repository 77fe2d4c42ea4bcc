/*
 * Lets the user type a domain host, turns it into an https base URL, saves it through
 * StoragePreference and then hands over to MainActivity. onCreate must run setUpDeclaration before
 * any click can fire, because the submit handler uses the lateinit storage field.
 */
package com.fenravel.affiliateapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.fenravel.affiliateapp.R
import com.fenravel.affiliateapp.databinding.ActivityAppConfigurationBinding
import com.fenravel.affiliateapp.storage.StoragePreference
import com.fenravel.affiliateapp.utils.Logger

class AppConfigurationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppConfigurationBinding
    private lateinit var storage: StoragePreference


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        setUpClickActions()
    }

    private fun setUpClickActions() {
        binding.btnSubmit.setOnClickListener {
            hideKeyboard(binding.etDomainHost)
            val url = if (binding.etDomainHost.text.endsWith(".com")){
                "https://" + binding.etDomainHost.text + "/"
            }else{
                "https://" + binding.etDomainHost.text + ".com/"
            }

            Logger.logger("BaseUrl", url)
            // The URL is saved before MainActivity starts, so that screen can read it from
            // preferences.
            storage.saveBaseUrlPreference(url)
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes this screen from the back stack, so pressing back in MainActivity
            // does not return to configuration.
            finish()
        }

        binding.ivDummy.setOnClickListener {
            // This only fills the field; the submit button must still be tapped to save the host.
            binding.etDomainHost.setText("demo-host.example")
        }

    }

    private fun setUpDeclaration() {
        storage = StoragePreference(this)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }

    /**
     * Function to hide the keyboard
     *
     * @param edtField The input field whose window token is used
     */
    private fun hideKeyboard(edtField: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edtField.windowToken, 0)
    }
}
