/*
 * Connects the home WebView's browser-chrome events to HomeFragment. File-chooser requests go to
 * the fragment's own handler, and console messages are logged. Load progress drives the fragment's
 * view model and its loading layout: each update turns the progress bar on and reports the
 * percentage, the loading layout is hidden above 80, and the bar is switched off only at exactly
 * 100.
 */
package com.fenravel.affiliateapp.ui.fragment

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.fenravel.affiliateapp.utils.Logger

class HomeWebChromeClient(private val fragment: HomeFragment) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return fragment.handleFileChooser(filePathCallback, fileChooserParams)
    }

    // Capture JavaScript console logs
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.message()?.let {
            Logger.logger("WebViewConsole", "Console Log: $it")
        }
        // Returning the superclass result means logging does not mark the message as handled.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Log the progress percentage
        Logger.logger("Progress", "Progress: $newProgress%")
        with(fragment.commonViewModel) {
            getProgressBarStatus(progress = true)
            progressBarHeaderStatus(status = newProgress)

            // At 85, for example, the loading layout is already hidden but the bar stays on until
            // the update for 100 arrives.
            if (newProgress > 80) {
                fragment.binding.lytLoading.visibility = View.GONE
            }

            if(newProgress == 100){
                getProgressBarStatus(progress = false)
            }
        }
    }
}
