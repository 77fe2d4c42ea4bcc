/*
 * Bridge whose methods page script in a WebView can call; each posts its work to the main looper
 * 3000 ms later, since JavascriptInterface calls arrive off the UI thread. allowBtnClick closes
 * the dialog and tears down the given WebView, logoutAccount wipes and reloads it, and closeDialog
 * only logs.
 */
package com.fenravel.affiliateapp.ui.fragment

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fenravel.affiliateapp.utils.ExtensionFunClass.clearWebViewData
import com.fenravel.affiliateapp.utils.Logger

class ChildWebViewAlertDialogInterface(
    private val alertDialog: AlertDialog?,
    private val fragment: HomeFragment,
    private val view: WebView
) {


        @JavascriptInterface
        fun closeDialog() {
            Logger.logger("UserTokenOnResume", "JavascriptInterface: closeDialog()")
            // Delayed task intentionally does nothing
            Handler(Looper.getMainLooper()).postDelayed({
            }, 3000)
        }

        @JavascriptInterface
        fun allowBtnClick() {
            Handler(Looper.getMainLooper()).postDelayed({ // Dismiss the alert dialog
                alertDialog?.dismiss()
                fragment.binding.wvWhatsapp.reload()
                fragment.linkAccountPageNavigate = 0
                // History is cleared before destroy because the WebView cannot be used afterwards;
                // the fragment's wvWhatsapp is reloaded in its place.
                view.clearHistory()
                view.destroy()

            }, 3000)
        }

    @JavascriptInterface
    fun logoutAccount() {
        Handler(Looper.getMainLooper()).postDelayed({

            view.clearWebViewData()
            view.reload()
        }, 3000)
    }
    }
