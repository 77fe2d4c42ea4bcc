/*
 * Decides where each link clicked in the home WebView goes. URLs that pass isValidUrlFormat either
 * load in the WebView, by returning false, or are handed to external apps through the fragment's
 * helpers. Other schemes such as tel:, tg:, sms:, whatsapp:, mailto:, skype: and payment links
 * become dial, share or email actions and are never loaded. The one-shot counters
 * linkAccountPageNavigate and telegramStop live on the fragment and are reset whenever a base-URL
 * page is reached. Page start and finish re-run the injected page helpers, and connection,
 * host-lookup and timeout errors set the fragment's page-error flag.
 */
package com.fenravel.affiliateapp.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenravel.affiliateapp.MyApplication
import com.fenravel.affiliateapp.utils.ExtensionFunClass
import com.fenravel.affiliateapp.utils.ExternalCSS.checkLogoutClickActionMainWebView
import com.fenravel.affiliateapp.utils.ExternalCSS.removeDownloadOptionCSS
import com.fenravel.affiliateapp.utils.Logger
import com.fenravel.affiliateapp.utils.ValidationClass.checkHttpOrHttps
import com.fenravel.affiliateapp.utils.ValidationClass.checkPaymentUrls
import com.fenravel.affiliateapp.utils.ValidationClass.checkSocialMediaUrls
import com.fenravel.affiliateapp.utils.ValidationClass.checkTicketFormat
import com.fenravel.affiliateapp.utils.ValidationClass.decodeUrl
import com.fenravel.affiliateapp.utils.ValidationClass.getPhoneNumberFromWhatsAppUrl
import com.fenravel.affiliateapp.utils.ValidationClass.isValidUrlFormat
import com.fenravel.affiliateapp.utils.ValidationClass.openYoutube

class HomeWebViewClient(private val fragment: HomeFragment, private val webView: WebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Logger.logger("WebView", "shouldOverrideUrlLoading: ${request?.url}")
        // If request is null this becomes the text "null". That text matches no branch below and
        // reaches the final return true, so nothing loads.
        val url = request?.url.toString()

        // General Url verification
        if (url.isValidUrlFormat()) {
            fragment.checkAndUpdateLinkingBaseUrl(url)
            // Every valid URL clears the error flag before it is classified, so a later successful
            // navigation hides an earlier connection error.
            fragment.setPageError(error = false)
            // Base-URL pages re-arm both counters, so the link-account redirect and the Telegram
            // share can fire again after the user returns home. The page itself keeps loading in
            // the WebView.
            if (url.contains(MyApplication.BASE_URL)) {
                fragment.linkAccountPageNavigate = 0
                fragment.telegramStop = 0
                // For "${BASE_URL}?logged=42", userId is "42". substringAfter keeps everything
                // after the first match, so "?logged=42&a=1" gives "42&a=1".
                if (url.startsWith("${MyApplication.BASE_URL}?logged=")) {
                    Logger.logger("UserId", "UserID: ${url.substringAfter("?logged=")}")
                    val userId = url.substringAfter("?logged=")
                    fragment.mainActivityViewModel.passUserIdFromBaseUrl(userId = userId)
                }
            } else if (url.contains("https://www.facebook.com/")) {
                fragment.singletonFunction.openFacebookShare(url)
                return true
            } else if (url.startsWith("https://www.instagram.com/") || url.startsWith("https://m.instagram.com/")) {
                fragment.webViewValidationClass.openSocialMediaApp(url, "https://www.instagram.com/")
                return true
            } else if (url.startsWith("https://t.me/") || url.startsWith("https://telegram.me")) {
                fragment.singletonFunction.openTelegramAppChat(url)
                return true
            } else if (url.contains("https://x.com/")) {
                fragment.singletonFunction.openTwitterShare(url)
                return true
            } else if (url.openYoutube()) {
                fragment.webViewValidationClass.openSocialMediaApp(url, "https://www.youtube.com/")
                return true
            } else if (url.contains("https://wa.me/")) {
                fragment.singletonFunction.openWhatsAppWithChat(url)
                return true
            } else if (url.checkTicketFormat()) {
                fragment.singletonFunction.openBrowser(url)
                return true
            } else if (fragment.checkLinkingURL(url)) {
                // Only the first linking match since the last base-URL visit opens linkingBaseUrl
                // in the browser. Later matches are logged and load inside the WebView through the
                // return false below.
                if (fragment.linkAccountPageNavigate == 0) {
                    Logger.logger("LinkAccount", "success: $url")
                    // When linkingBaseUrl is null, LINK_URL becomes an empty string.
                    HomeFragment.LINK_URL = fragment.linkingBaseUrl ?: ""
                    fragment.singletonFunction.openBrowser(fragment.linkingBaseUrl)
                    if (fragment.linkingBaseUrl != null) {
                        Logger.logger("linkingBaseUrl", fragment.linkingBaseUrl.toString())
                    }
                    fragment.isCustomTabOpened = true
                    fragment.linkAccountPageNavigate++
                    return true
                } else {
                    Logger.logger("LinkAccount", "success else: $url")
                }
            }
            // Valid URLs that match no app handler load in the WebView itself.
            return false
        }


        else if (url.startsWith("https://api.whatsapp.com/send")) {
            fragment.singletonFunction.openWhatsAppWithChat(url)
            return true
        } else if (url.startsWith("https://www.whatsapp.com/")) {
            if (url.contains("channel/")) {
                // WhatsApp channel links are shared as a message, and other whatsapp.com pages
                // open in the browser.
                fragment.webViewValidationClass.shareMessage(fragment.requireContext(), "via_whatsapp_channel", url)
            } else {
                fragment.singletonFunction.openBrowser(url)
            }
            return true
        } else if (url.startsWith("https://www.snapchat.com/")) {
            fragment.webViewValidationClass.shareMessage(fragment.requireContext(), "via_snapchat", url)
            return true
        } else if (url.startsWith("https://www.threads.com/")) {
            fragment.webViewValidationClass.shareMessage(fragment.requireContext(), "via_threads", url)
            return true
        } else if (url.startsWith("tel:")) {
            // Handle the phone number
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            fragment.startActivity(intent)
            return true
        } else if (url.startsWith("tg://resolve?phone")) {
            var cleanedUrl = url.removePrefix("tg://resolve?phone=")
            // The text after the prefix is URL-decoded before it is shared.
            cleanedUrl = cleanedUrl.decodeUrl()
            fragment.webViewValidationClass.shareMessage(fragment.requireContext(), "via_telegram_with_msg", cleanedUrl)
            return true
        } else if (url.startsWith("tg://msg?text")) {
            if (fragment.telegramStop == 0) {
                fragment.telegramStop++
                var cleanedUrl = url.removePrefix("tg://msg?text=")
                cleanedUrl = "+$cleanedUrl"
                fragment.webViewValidationClass.shareMessage(fragment.requireContext(), "via_telegram_share", cleanedUrl)
                return true
            } else {
                return true
            }
        } else if (url.startsWith("sms:?body")) {
            var cleanedUrl = url.removePrefix("sms:?body=")
            cleanedUrl = cleanedUrl.decodeUrl()
            fragment.webViewValidationClass.shareMessage(fragment.requireActivity(), "via_message_invite", cleanedUrl)
            return true
        } else if (url.startsWith("whatsapp://send?text")) {
            var cleanedUrl = url.removePrefix("whatsapp://send?text=")
            cleanedUrl = cleanedUrl.decodeUrl()
            fragment.webViewValidationClass.shareMessage(fragment.requireActivity(), "via_whatsapp_invite", cleanedUrl)
            return true
        } else if (url.startsWith("mailto:?subject")) {
            fragment.singletonFunction.openEmailWithToBody(url)
            return true
        } else if (url.contains("mailto:support@company.example") || url.startsWith("mailto:")) {
            fragment.singletonFunction.openEmailWithToBody(url)
            return true
        } else if (url.startsWith("whatsapp://send?phone")) {
            val number = url.getPhoneNumberFromWhatsAppUrl()
            // If no phone number can be parsed from the URL, the user sees a toast instead of a
            // chat.
            if (number != null) {
                fragment.singletonFunction.openWhatsAppChat(number)
            } else {
                ExtensionFunClass.showToast(fragment.requireActivity(), "Something went wrong")
            }
            return true
        } else if (url.startsWith("skype:")) {
            // This branch has no return of its own and falls through to the final return true.
            fragment.webViewValidationClass.shareMessage(fragment.requireActivity(), "via_skype_msg", url.removePrefix("skype:"))
        } else if (url.checkPaymentUrls()) {
            fragment.singletonFunction.openUPIPayment(url)
            return true
        } else if (!url.checkSocialMediaUrls() && url.checkHttpOrHttps()) {
            Logger.logger("WebView", "not handled: $url")
        }
        // Everything that reaches here is kept out of the WebView.
        return true

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.logger("WebView", "onPageStarted: $url")
        url?.let {
            // The page helpers run on the WebView passed to the constructor, not on the view
            // argument, and only when a URL is present.
            webView.removeDownloadOptionCSS()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.logger("WebView", "onPageFinished: $url")
        url?.let {
            webView.removeDownloadOptionCSS()
            // After the page finishes loading, the logout-click check runs on the page as well.
            webView.checkLogoutClickActionMainWebView()

        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        Logger.logger("WebView", "onReceivedHttpError: ${errorResponse?.data}")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Logger.logger("WebView", "onReceivedError: ${error?.errorCode}")
        // Only these three error codes raise the page-error state. Other codes are just logged.
        // The flag is cleared again on the next URL that passes isValidUrlFormat.
        when(error?.errorCode) {
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_TIMEOUT
            -> {
                fragment.setPageError(error = true)
            }
        }
    }
}
