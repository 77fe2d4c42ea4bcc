package com.fenravel.affiliateapp.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Hands the user id found in a site link from the fragment to the activity, which saves it.
 */
class MainActivityViewModel : ViewModel() {

    private val _userId = MutableLiveData<String>()
    val userId: LiveData<String> = _userId

    fun passUserIdFromBaseUrl(userId: String) {
        // Main thread only; LiveData keeps the last id and hands it again to a new observer.
        _userId.value = userId
    }
}
