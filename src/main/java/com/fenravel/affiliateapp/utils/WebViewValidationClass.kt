/*
 * Opens social links and invite messages in the matching app or a browser fallback, and queues
 * file downloads from WebView pages through the system DownloadManager. openSocialMediaApp and
 * shareMessage turn a platform key into an Intent. When the app is missing or the launch throws,
 * they fall back to a Custom Tab or to singletonFunction.openBrowser. webViewDownloadFile copies
 * the page's cookies and user agent into the request and returns the enqueue id, while
 * downloadFile needs only a URL and a name. The JavaScript helper, extractHref and the inner
 * interface class deal with pages whose download link appears only after a button click.
 */
package com.fenravel.affiliateapp.utils

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.fenravel.affiliateapp.utils.ValidationClass.decodeUrl
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class WebViewValidationClass(var context: Context) {

    /**
     * Built once from the constructor's context and used only for the browser fallbacks in
     * shareMessage.
     */
    private var singletonFunction = SingletonFunction(context)

    fun openSocialMediaApp(mediaLinks: String, platform: String) {
        val deepLinkUri: Uri = when (platform) {
            "facebook.com/" -> {
                val userId = mediaLinks.removePrefix("facebook.com/").removeSuffix("/")
                "fb://profile/$userId".toUri()
            }
            "https://www.instagram.com/", "https://m.instagram.com/" -> {
                val username = mediaLinks.removePrefix("https://www.instagram.com/")
                    .removePrefix("https://m.instagram.com/").removeSuffix("/")
                "instagram://user?username=$username".toUri()
            }
            "https://x.com/" -> {
                val username = mediaLinks.removePrefix("https://x.com/").removeSuffix("/")
                "twitter://user?screen_name=$username".toUri()
            }
            "https://t.me/" -> {
                val username = mediaLinks.removePrefix("https://t.me/").removeSuffix("/")
                "tg://resolve?domain=$username".toUri()
            }
            "https://www.youtube.com/", "https://m.youtube.com/" -> {
                // YouTube builds no deep link: the original URL goes straight to the YouTube
                // package, and the early return stops the shared launch code below from running
                // again.
                val intent = Intent(Intent.ACTION_VIEW, mediaLinks.toUri()).apply {
                    setPackage("com.google.android.youtube")
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Any failure, including the YouTube package being absent, falls back to a
                    // Custom Tab on the same URL.
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(context, mediaLinks.toUri())
                }
                return
            }
            else -> {
                return
            }
        }

        // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity; starting an
        // activity from such a context without it throws.
        val intent = Intent(Intent.ACTION_VIEW, deepLinkUri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // If no app handles the deep link, the original web link opens in a Custom Tab
            // instead.
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(context, mediaLinks.toUri())
        }
    }

    /**
     * The context parameter hides the constructor property inside this method. Launches and toasts
     * use the caller's context, while browser fallbacks go through singletonFunction, which was
     * built from the constructor's. Unknown platform keys only show a toast.
     */
    fun shareMessage(context: Context, platform: String, message: String) {
        when (platform) {
            "via_message_invite" -> {
                // An sms: URI with no number opens the messaging app's composer, and the text goes
                // in the sms_body extra.
                val messageIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = "sms:".toUri()
                    putExtra("sms_body", message)
                }
                try {
                    context.startActivity(messageIntent)
                } catch (e: ActivityNotFoundException) {
                    ExtensionFunClass.showToast(context, "No SMS app found")
                }
            }

            "via_whatsapp_invite" -> {
                val packageManager = context.packageManager
                val whatsappIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                // The package check picks between a direct share to the app and the web share
                // link. The message is URL-encoded so spaces and ampersands survive: "Hi & bye"
                // becomes text=Hi%20%26%20bye.
                if (isAppInstalled(packageManager, "com.whatsapp")) {
                    whatsappIntent.setPackage("com.whatsapp")
                    context.startActivity(whatsappIntent)
                } else {
                    val webUrl = "https://wa.me/?text=" + Uri.encode(message)
                    singletonFunction.openBrowser(webUrl)
                }
            }

            "via_telegram_with_msg" -> {
                val packageManager = context.packageManager
                val telegramIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                if (isAppInstalled(packageManager, "org.telegram.messenger")) {
                    telegramIntent.setPackage("org.telegram.messenger")
                    context.startActivity(telegramIntent)
                } else {
                    val webUrl = "https://t.me/share/url?url=" + Uri.encode(message)
                    singletonFunction.openBrowser(webUrl)
                }
            }

            "via_telegram_share" -> {
                val telegramContact = "tg://resolve?domain=$message"
                Logger.logger("TelegramShare", "telegramContact: $telegramContact")
                try {
                    Logger.logger("TelegramShare", "telegramContact success")
                    val intent = Intent(Intent.ACTION_VIEW, telegramContact.toUri()).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val webChatUrl = "https://t.me/$message"
                    singletonFunction.openBrowser(webChatUrl)
                }
            }

            "via_skype_msg" -> {
                val packageManager = context.packageManager
                val skypeIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                if (isAppInstalled(packageManager, "com.skype.raider")) {
                    skypeIntent.setPackage("com.skype.raider")
                    context.startActivity(skypeIntent)
                } else {
                    // The web fallback opens the client's home page only, without the message.
                    val webUrl = "https://web.skype.com/"
                    singletonFunction.openBrowser(webUrl)
                }
            }

            "via_mail_invite" -> {
                try {
                    // message is read as subject&body=text with both parts percent-encoded, so
                    // "Join%20us&body=Hi%20there" yields subject "Join us" and text "Hi there".
                    val messageBody = message.split("&body=")

                    // ACTION_SENDTO with a bare mailto: URI limits the choice to email clients and
                    // leaves the recipient empty.
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        data = "mailto:".toUri()
                        putExtra(Intent.EXTRA_SUBJECT, messageBody[0].decodeUrl())
                        putExtra(Intent.EXTRA_TEXT, messageBody[1].decodeUrl())
                    }
                    context.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    ExtensionFunClass.showToast(context, "No email app found")
                }
            }

            "via_facebook" -> {
                val packageManager = context.packageManager
                val facebookIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                if (isAppInstalled(packageManager, "com.facebook.katana")) {
                    facebookIntent.setPackage("com.facebook.katana")
                    context.startActivity(facebookIntent)
                } else {
                    // The u parameter is left empty and the encoded message goes in quote.
                    val webUrl =
                        "https://www.facebook.com/sharer/sharer.php?u=&quote=" + Uri.encode(message)
                    singletonFunction.openBrowser(webUrl)
                }
            }

            else -> {
                ExtensionFunClass.showToast(context, "Unsupported platform: $platform")
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that is turned
     * into false.
     */
    private fun isAppInstalled(pm: PackageManager, packageName: String): Boolean {
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (error: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The parameters match a WebView download callback. The file name is guessed from the URL,
     * Content-Disposition and MIME type. The cookies CookieManager holds for the URL are sent
     * along, so downloads that need the page's session can still succeed. Returns the id that
     * DownloadManager.enqueue gives back.
     */
    fun webViewDownloadFile(
        url: String, userAgent: String, contentDisposition: String,
        mimeType: String, contentLength: Long
    ): Long {
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val cookies = CookieManager.getInstance().getCookie(url)
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(fileName)
            setDescription("Downloading file...")
            this.setMimeType(mimeType)
            addRequestHeader("User-Agent", userAgent)
            addRequestHeader("Cookie", cookies)
            addRequestHeader("Accept", "*/*")
            addRequestHeader("Referer", url)
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Saves into the public Downloads folder under the guessed name.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        ExtensionFunClass.showToast(context, "Downloading $fileName...")
        return downloadManager.enqueue(request)
    }

    /**
     * Clicks the first .download-report-btn, waits 2000 ms, then passes the first .hidden-download
     * href to AndroidFunction.getHref, or undefined when there is none. The evaluateJavascript
     * callback is null, so the href comes back only through that bridge, which reaches
     * MyJavaScriptInterface only if the class is registered under that name.
     */
    fun WebView.fetchHiddenDownloadLinks(url: String) {
        val javascript = """
    document.querySelector('.download-report-btn').click();
    setTimeout(function() {
        var href = document.querySelector('.hidden-download')?.getAttribute('href');
        AndroidFunction.getHref(href);
    }, 2000);
    """.trimIndent()

        this.evaluateJavascript(javascript, null)
    }

    // Custom download function
    fun downloadFile(context: Context, fileUrl: String, fileName: String = "downloaded_file") {

        val request = DownloadManager.Request(fileUrl.toUri())

        // Get file extension from the URL
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
        val fileNameWithExtension = if (fileExtension.isNotEmpty()) {
            "$fileName.$fileExtension"
        } else {
            fileName
        }

        // Set DownloadManager properties
        request.apply {
            setTitle(fileNameWithExtension)
            setDescription("Downloading file...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileNameWithExtension
            )
            // Metered and roaming networks are both allowed, so the download does not wait for
            // Wi-Fi.
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Unlike webViewDownloadFile, no cookies or headers are attached and the enqueue id is not
        // returned.
        downloadManager.enqueue(request)
    }

    /**
     * className is placed into a CSS selector as it is, so it must be one plain class name. The
     * first matching anchor in document order wins. The result is null when no anchor matches, and
     * an empty string when the anchor has no href.
     */
    fun extractHref(html: String, className: String): String? {
        // Parse the HTML string
        val doc: Document = Jsoup.parse(html)
        println("Parsed HTML: ${doc.outerHtml()}")
        // Use the provided class attribute value to find the <a> element
        val element: Element? = doc.select("a.$className").first()
        Logger.logger("getDownloadURL", "ele: $element")

        // Return the href attribute value if the element is found
        return element?.attr("href")
    }


    /**
     * Being inner, each instance belongs to one WebViewValidationClass; getHref only logs the
     * value it receives.
     */
    inner class MyJavaScriptInterface {
        /**
         * Without this annotation, page scripts cannot call the method on API 17 and above.
         */
        @JavascriptInterface
        fun getHref(href: String?) {
            Logger.logger("DownloadLink", "Href value: $href")
        }
    }
}
