/*
 * Shows a dialog holding a WebView that opens the URL passed in the "GamingLinkingUrl" argument,
 * with a GIF loader on screen until the first page finishes. onViewCreated reads that URL, then
 * sets up the WebView, starts the loader, and wires the close button and back handling. The
 * WebViewClient runs the ExternalCSS extension calls as each page starts and finishes. Three
 * seconds after a page whose URL matches certain query patterns starts, it reloads the base URL.
 * Those pending reloads live in redirectHandler, and onDestroyView clears them. Page JavaScript
 * can reach the app through an object registered as "AndroidHandler", whose methods act on the
 * main thread after a three-second delay.
 */
package com.fenravel.affiliateapp.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

import com.fenravel.affiliateapp.R
import com.fenravel.affiliateapp.databinding.FragmentSubAffiliateBinding
import com.fenravel.affiliateapp.utils.ExtensionFunClass.clearWebViewData
import com.fenravel.affiliateapp.utils.ExtensionFunClass.webViewDeclarationSetUp
import com.fenravel.affiliateapp.utils.ExternalCSS.checkLogoutClickAction
import com.fenravel.affiliateapp.utils.ExternalCSS.checkWebLogoutClickAction
import com.fenravel.affiliateapp.utils.ExternalCSS.removeDownloadOptionCSS
import com.fenravel.affiliateapp.utils.Logger
import com.fenravel.affiliateapp.utils.network.CheckNetworkStatus
import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubAffiliateFragment : DialogFragment() {
    private lateinit var binding: FragmentSubAffiliateBinding
    /**
     * Base URL for the first load and for every redirect return; it is set once in onViewCreated.
     */
    private var subAffiliateBaseUrl = ""
    /**
     * Handler on the main looper that holds the delayed reloads, kept as a field so onDestroyView
     * can cancel every one of them at once.
     */
    private val redirectHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentSubAffiliateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, calling toString on null gives the text "null",
        // not an empty string.
        subAffiliateBaseUrl = arguments?.getString("GamingLinkingUrl").toString()
        // The WebView setup runs in a coroutine dispatched to the main thread, so configuration
        // and loadUrl happen after this method returns.
        setUpWebView()
        init()
        clickActions()
        onBackAction()
    }

    private fun clickActions() {
        binding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        // Dropping the queued reloads first stops them from reaching binding after the view is
        // gone.
        redirectHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The dialog window exists only once the dialog is shown, so sizing happens here rather than
     * in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.apply {
            // Full screen width, height wrapped to the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // ARGB with alpha B3 (179 of 255), so the background is black at about 70% opacity.
            val colorWithAlpha = Color.parseColor("#B3000000")
            setBackgroundDrawable(ColorDrawable(colorWithAlpha))
        }
    }

    private fun init() {
        // The GIF plays in ivLoader until onPageFinished hides lytLoader.
        Glide.with(requireActivity()).asGif().load(R.drawable.app_loader).into(binding.ivLoader)
    }

    private fun onBackAction() {
        // Because the callback is bound to viewLifecycleOwner, it is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SubAffiliateFragment.dialog?.dismiss()
                // After one dismissal the callback turns itself off, so later back presses go to
                // other handlers.
                isEnabled = false
            }
        })
    }

    private fun setUpWebView() {
        val status = CheckNetworkStatus()
        // Without a network, the WebView is neither configured nor given a URL.
        if (status.isNetworkAvailable(requireActivity())) {
            CoroutineScope(Dispatchers.Main).launch {
                val wvSubAffiliate = binding.wvSubAffiliate
                wvSubAffiliate.webViewDeclarationSetUp()
                wvSubAffiliate.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        Logger.logger("WebView", "onPageStarted: $url")
                        if (url != null) {
                            // The same call runs again in onPageFinished, so it applies at both
                            // stages of every page.
                            wvSubAffiliate.removeDownloadOptionCSS()
                            // After a redirect page, return to the base URL
                            if (url != subAffiliateBaseUrl && (
                                url.contains("?redirecting=") ||
                                url.contains("?uid=") ||
                                url.startsWith(subAffiliateBaseUrl + "/?redirecting=") ||
                                url.contains(subAffiliateBaseUrl + "/?q="))
                            ) {
                                // A matching page gets three seconds before the base URL is
                                // reloaded. Each later page that matches schedules another reload;
                                // pending ones are cancelled when the view is destroyed.
                                redirectHandler.postDelayed({
                                    if (subAffiliateBaseUrl.isNotEmpty()) {
                                        binding.wvSubAffiliate.loadUrl(subAffiliateBaseUrl)
                                    }
                                }, 3000L)
                            }
                        }
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        Logger.logger("WebView", "onPageFinished: $url")
                        if (url != null) {
                            wvSubAffiliate.removeDownloadOptionCSS()
                            wvSubAffiliate.checkLogoutClickAction()
                            wvSubAffiliate.checkWebLogoutClickAction()
                        }
                        // Only the first finished page swaps the loader for the web content; later
                        // pages find the loader already gone.
                        if (binding.lytLoader.visibility == View.VISIBLE) {
                            binding.lytLoader.visibility = View.GONE
                            binding.lytWebView.visibility = View.VISIBLE
                        }
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Returning false lets the WebView load every navigation itself.
                        return false
                    }
                }

                wvSubAffiliate.webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        // Page console output goes to the app log under "WebViewConsole"; a null
                        // message logs nothing.
                        consoleMessage?.message()?.let { jsLogMessage ->
                            Logger.logger("WebViewConsole", "Console Log: $jsLogMessage")
                        }
                        return super.onConsoleMessage(consoleMessage)
                    }

                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        Logger.logger("Progress", "Progress: $newProgress%")
                    }
                }

                // JavascriptInterface methods run on a thread owned by the WebView, not the UI
                // thread, so each method posts its work to the main looper.
                wvSubAffiliate.addJavascriptInterface(object {
                    @JavascriptInterface
                    fun closeDialog() {
                        Logger.logger("UserTokenOnResume", "JavascriptInterface: closeDialog()")
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 3000L)
                    }

                    @JavascriptInterface
                    fun allowBtnClick() {
                        // Three seconds later this dismisses the dialog, then reloads, clears the
                        // history of, and destroys the WebView, in that order.
                        Handler(Looper.getMainLooper()).postDelayed({
                            this@SubAffiliateFragment.dialog?.dismiss()
                            binding.wvSubAffiliate.reload()
                            wvSubAffiliate.clearHistory()
                            wvSubAffiliate.destroy()
                        }, 3000L)
                    }

                    @JavascriptInterface
                    fun logoutAccount() {
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Clears the WebView's stored data before reloading, so the reloaded
                            // page starts without it.
                            wvSubAffiliate.clearWebViewData()
                            wvSubAffiliate.reload()
                        }, 3000L)
                    }
                }, "AndroidHandler")

                // The interface is registered before this first load, so the first page can
                // already see "AndroidHandler".
                wvSubAffiliate.loadUrl(subAffiliateBaseUrl)
            }
        }
    }
}
