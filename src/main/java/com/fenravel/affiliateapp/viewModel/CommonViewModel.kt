/*
 * Keeps the mutable LiveData private and exposes read-only views, so the two setters are the only
 * writers. They assign value directly, so they must be called on the main thread.
 */
package com.fenravel.affiliateapp.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Page progress, shared by the activity's header and overlay and the fragment's WebView.
 */
class CommonViewModel : ViewModel() {

    private val _progressBarStatus = MutableLiveData<Boolean>()
    val progressBarStatus: LiveData<Boolean> = _progressBarStatus

    private val _progressBarHeader = MutableLiveData<Int>()
    val progressBarHeader: LiveData<Int> = _progressBarHeader

    fun getProgressBarStatus(progress: Boolean) {
        _progressBarStatus.value = progress
    }

    fun progressBarHeaderStatus(status: Int) {
        _progressBarHeader.value = status
    }
}
