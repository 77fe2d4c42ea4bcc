/*
 * Starts the main screen in a fixed order: read the saved base URL, create the shared view models,
 * hook up the observers and the logout click, and on a first start resolve the domain before
 * showing the home page. The domain step runs in a coroutine. In the domain flow it waits for the
 * server's answer, then repoints Retrofit at the base URL plus the selected endpoints. Only after
 * that does it place HomeFragment in nav_fragment, so the fragment's first load sees the final
 * BASE_URL. A failed lookup leaves the stored URL in place.
 */
package com.fenravel.affiliateapp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.fenravel.affiliateapp.MyApplication
import com.fenravel.affiliateapp.R
import com.fenravel.affiliateapp.apiService.RetrofitInstance
import com.fenravel.affiliateapp.databinding.ActivityMainBinding
import com.fenravel.affiliateapp.storage.StoragePreference
import com.fenravel.affiliateapp.ui.fragment.HomeFragment
import com.fenravel.affiliateapp.utils.AppFlowType
import com.fenravel.affiliateapp.utils.Logger
import com.fenravel.affiliateapp.utils.StringConstants
import com.fenravel.affiliateapp.viewModel.CommonViewModel
import com.fenravel.affiliateapp.viewModel.MainActivityViewModel

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var storage: StoragePreference
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        setUpObservers()
        setUpClickActions()
        // After a recreate, the fragment manager restores HomeFragment by itself, so the domain
        // lookup and the fragment replace run once per fresh start. On a recreate, BASE_URL comes
        // from storage alone.
        if (savedInstanceState == null) {
            setUpDomain()
        }
    }

    /**
     * Function to declare variables
     *
     */
    private fun setUpDeclaration() {
        storage = StoragePreference(this)
        // BASE_URL is seeded from storage before any lookup, so it already holds a value when
        // getDomain changes nothing.
        MyApplication.BASE_URL = storage.getBaseUrlPreference()
        // These view models are scoped to the activity, so HomeFragment, which asks through
        // requireActivity(), gets the same instances.
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        mainActivityViewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
    }

    private fun setUpObservers() {
        commonViewModel.progressBarStatus.observe(this) { progress ->
            binding.lytProgressbar.visibility = if (progress) View.VISIBLE else View.GONE
        }
        commonViewModel.progressBarHeader.observe(this) { status ->
            binding.pbCustomHeader.progress = status
        }
        // Each user id the fragment publishes is written to storage. LiveData delivers the latest
        // value to this observer whenever it becomes active again.
        mainActivityViewModel.userId.observe(this) { userId ->
            storage.saveUserIDPreference(userId)
        }
    }

    private fun setUpClickActions() {
        binding.tvLogout.setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.nav_fragment) as? HomeFragment)?.logout()
        }
    }

    /**
     * Function to resolve the site's domain, then open the home screen on it
     *
     */
    private fun setUpDomain() {
        // The block starts once the activity is at least started, and lifecycleScope cancels it if
        // the activity is destroyed first.
        lifecycleScope.launchWhenStarted {
            if ((application as MyApplication).appFlowType() == AppFlowType.GET_DOMAIN_FLOW) {
                getDomain()
            }
            // This runs after getDomain on purpose, so Retrofit's base URL joins the newly saved
            // domain with END_POINTS_SELECTED.
            RetrofitInstance.updateBaseUrl(MyApplication.BASE_URL + MyApplication.END_POINTS_SELECTED)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_fragment, HomeFragment())
                .commit()
        }
    }

    /**
     * A failed call or an empty answer keeps the saved base URL.
     */
    private suspend fun getDomain() {
        try {
            val response = RetrofitInstance.getDomainApiService().getDomain(MyApplication.getDomainConstant)
            // Retrofit returns a null body for an error status. An error status, an empty body and
            // a missing domain therefore all leave the URL as it was.
            val domain = response.body()?.domain
            if (!domain.isNullOrEmpty()) {
                // Both memory and storage are updated, so the next fresh start's setUpDeclaration
                // begins from this domain.
                MyApplication.BASE_URL = domain
                storage.saveBaseUrlPreference(domain)
            }
        } catch (e: Exception) {
            // Any exception from the call is logged with its message only and swallowed.
            // setUpDomain then continues with the stored URL.
            Logger.logger(StringConstants.API_CALL_LOG, "getDomain: ${e.message}")
        }
    }
}
