/*
 * Runs the site inside a WebView and answers what its pages ask of the app. onViewCreated wires
 * things in order: shared view models and helpers, WebView settings, the page and chrome clients
 * (both given this fragment), two JavaScript bridges and a download listener. Last comes the first
 * load of BASE_URL, or the offline panel when no network is up. Its public members let those
 * clients toggle the panel, track off-site link hosts, test links against them and route file
 * choosers through an activity result launcher. On resume with isCustomTabOpened set, it opens the
 * sub-affiliate dialog on LINK_URL.
 */
package com.fenravel.affiliateapp.ui.fragment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebViewDatabase

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.fenravel.affiliateapp.MyApplication
import com.fenravel.affiliateapp.databinding.FragmentHomeBinding
import com.fenravel.affiliateapp.storage.StoragePreference
import com.fenravel.affiliateapp.utils.ExtensionFunClass.clearWebViewData
import com.fenravel.affiliateapp.utils.ExtensionFunClass.webViewDeclarationSetUp
import com.fenravel.affiliateapp.utils.SingletonFunction
import com.fenravel.affiliateapp.utils.StringConstants
import com.fenravel.affiliateapp.utils.WebViewValidationClass
import com.fenravel.affiliateapp.utils.network.CheckNetworkStatus
import com.fenravel.affiliateapp.viewModel.CommonViewModel
import com.fenravel.affiliateapp.viewModel.MainActivityViewModel

class HomeFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before the view exists throws.
     */
    lateinit var binding: FragmentHomeBinding
    lateinit var commonViewModel: CommonViewModel
    lateinit var mainActivityViewModel: MainActivityViewModel
    lateinit var singletonFunction: SingletonFunction
    lateinit var webViewValidationClass: WebViewValidationClass

    // Counters that let the first linking link and the first Telegram share through, once each.
    var linkAccountPageNavigate = 0
    var telegramStop = 0

    // scheme://host of the last link outside BASE_URL
    var linkingBaseUrl: String? = null
    /**
     * Read and cleared in onResume; while it is true, the next resume shows the dialog.
     */
    var isCustomTabOpened = false

    /**
     * Held only between launching a chooser and receiving its result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered during construction because registerForActivityResult must run before the
     * fragment is created; registering later throws.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // The WebView waits for exactly one answer per chooser, so a cancel or an empty result
            // still answers, with null. A picked file answers an array holding that one URI.
            filePathCallback?.onReceiveValue(
                if (result.resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null
            )
            // Cleared so the next chooser does not start with a stale callback.
            filePathCallback = null
        }

    companion object {
        /**
         * A companion member shared by every HomeFragment; onResume reads it when building the
         * dialog's arguments.
         */
        var LINK_URL = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container only supplies layout params; the fragment manager attaches the root.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declaration runs first because setUpWebView uses webViewValidationClass.
        setUpDeclaration()
        setUpWebView()
        clickActions()
    }

    override fun onResume() {
        super.onResume()
        // Back from the linking browser tab: the linked account continues in the dialog.
        if (isCustomTabOpened) {
            isCustomTabOpened = false
            // The dialog is a child of this fragment, tagged with its class name, and receives
            // LINK_URL as it stands at this resume.
            SubAffiliateFragment().apply {
                arguments = bundleOf(StringConstants.SUB_AFFILIATE_LINK_URL to LINK_URL)
            }.show(childFragmentManager, SubAffiliateFragment::class.java.simpleName)
        }
    }

    private fun setUpDeclaration() {
        // Scoping through requireActivity() shares these view models with MainActivity, which
        // observes them.
        commonViewModel = ViewModelProvider(requireActivity())[CommonViewModel::class.java]
        mainActivityViewModel = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]
        singletonFunction = SingletonFunction(requireActivity())
        webViewValidationClass = WebViewValidationClass(requireActivity())
    }

    private fun setUpWebView() {
        val webView = binding.wvWhatsapp
        // Settings are applied before the clients and the first load, so the first page already
        // runs with them.
        webView.webViewDeclarationSetUp()
        webView.webViewClient = HomeWebViewClient(this, webView)
        webView.webChromeClient = HomeWebChromeClient(this)
        // Exposed to page scripts as AndroidInterface. Only its @JavascriptInterface method can be
        // reached from JavaScript.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onLogoutClicked() {
                // JavaScript calls arrive off the main thread, so the logout is posted to it.
                Handler(Looper.getMainLooper()).post {
                    // WebView and fragment views may only be touched on the main thread.
                    logout()
                }
            }
        }, "AndroidInterface")
        // A second bridge, named AndroidFunction, is served by the validation helper.
        webView.addJavascriptInterface(webViewValidationClass.MyJavaScriptInterface(), "AndroidFunction")
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            webViewValidationClass.webViewDownloadFile(url, userAgent, contentDisposition, mimeType, contentLength)
        }
        // Loaded last because interfaces added with addJavascriptInterface become visible to pages
        // only from the next load on.
        loadHomePage()
    }

    private fun clickActions() {
        binding.tvRefresh.setOnClickListener {
            // Retry checks the network again, so it either loads the page or keeps the error panel
            // up.
            loadHomePage()
        }
    }

    private fun loadHomePage() {
        // With no usable network nothing is loaded, and the WebView keeps whatever it showed,
        // covered by the panel.
        if (CheckNetworkStatus().isNetworkAvailable(requireActivity())) {
            setPageError(error = false)
            binding.wvWhatsapp.loadUrl(MyApplication.BASE_URL)
        } else {
            setPageError(error = true)
        }
    }

    /**
     * Public so the web clients can raise or lower the panel.
     */
    fun setPageError(error: Boolean) {
        binding.lytNoInternet.visibility = if (error) View.VISIBLE else View.GONE
    }

    fun checkAndUpdateLinkingBaseUrl(url: String) {
        if (!url.startsWith(MyApplication.BASE_URL)) {
            val uri = Uri.parse(url)
            linkingBaseUrl = "${uri.scheme}://${uri.host}"
        }
    }

    fun checkLinkingURL(url: String): Boolean {
        // Returns false until some off-site link has been recorded.
        val linkingUrl = linkingBaseUrl ?: return false
        // True only for a link that leaves BASE_URL and starts with the recorded scheme and host,
        // compared as plain string prefixes.
        return !url.startsWith(MyApplication.BASE_URL) && url.startsWith(linkingUrl)
    }

    fun handleFileChooser(
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Without params there is no intent to launch; returning false tells the WebView the
        // callback will not be answered.
        val intent = params?.createIntent() ?: return false
        // Stored before launching so the result lambda can answer it. A second chooser opened
        // before the first result replaces it.
        filePathCallback = callback
        // Returning true commits to one later answer on the callback.
        fileChooserLauncher.launch(intent)
        return true
    }

    fun clearAllWebViewData(context: Context) {
        // Clears this WebView plus the shared cookies and web storage, then the HTTP auth
        // usernames and passwords kept in the WebView database.
        binding.wvWhatsapp.clearWebViewData()
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
    }

    fun logout() {
        // Runs on the main thread, either from MainActivity's logout text or posted from the page
        // bridge, and ends with a fresh load of BASE_URL.
        clearLogoutWebViewData()
        StoragePreference(requireContext()).clearPreference()
        binding.wvWhatsapp.loadUrl(MyApplication.BASE_URL)
    }
}
