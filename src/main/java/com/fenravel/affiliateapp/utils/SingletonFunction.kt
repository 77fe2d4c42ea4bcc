/*
 * Wraps a Context to launch outside apps and downloads. Each open method builds an ACTION_VIEW or
 * ACTION_SENDTO intent, often pinned to one package with setPackage, and starts it with the stored
 * context. When that start throws ActivityNotFoundException, the method shows a toast, prints the
 * stack trace, or falls back to openBrowser, which shows the URL in a Custom Tab. The Boolean
 * methods return true once either the app or the browser started, and return false only when the
 * browser fallback also throws. Downloads go through a hand-written HTTP loop on Dispatchers.IO
 * with its own notification, or through the system DownloadManager.
 */
package com.fenravel.affiliateapp.utils

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * context is a mutable public var that every method reads at call time, so reassigning it changes
 * where all later launches, toasts and system-service lookups go.
 */
class SingletonFunction(var context: Context) {
    /**
     * Takes the digits after an encoded plus sign, so "...?phone=%2B919876543210&text=hi" returns
     * "919876543210", and group 1 stops at the first non-digit. With no match it returns null, and
     * the log line records the text "null".
     */
    fun extractPhoneNumber(url: String): String? {
        val phoneRegex = Regex("phone=%2B(\\d+)")
        val matchResult = phoneRegex.find(url)
        Logger.logger("extractPhoneNumber",matchResult?.groups?.get(1)?.value.toString())
        return matchResult?.groups?.get(1)?.value // Extracted phone number without '+'
    }

    /**
     * Unlike openUPIPayment, the intent goes through a system chooser, so the user picks the app
     * even when a default handler is set.
     */
    fun openUPIPaymentChooser(upiUri: String) {
        Logger.logger("openPayment", upiUri)

        val uri = Uri.parse(upiUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val chooser = Intent.createChooser(intent, "Pay using")

        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            ExtensionFunClass.showToast(context, "No UPI app installed")
        }
    }
    fun openUPIPayment(upiUri: String) {
        val uri = Uri.parse(upiUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ExtensionFunClass.showToast(context, "No UPI app installed")
        }
    }


    /**
     * Download file in background (Dispatchers.IO) with a progress notification.
     */
    fun downloadFileWithCustomNotification(fileUrl: String, fileName: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both ids are fixed, so concurrent calls post to the same notification and overwrite each
        // other's progress.
        val channelId = "download_channel"
        val notificationId = 1001

        // Create channel (safe to call multiple times)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Download",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }

        // This one builder is later mutated from the IO coroutine for progress, completion and
        // failure, and it is re-posted under the same id each time. setOnlyAlertOnce keeps those
        // repeated posts from alerting again.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle("Downloading $fileName")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, true)

        notificationManager.notify(notificationId, builder.build())

        // A fresh CoroutineScope is created per call and nothing cancels it, so the method returns
        // at once and the download outlives the caller.
        CoroutineScope(Dispatchers.IO).launch {
            // These are declared outside try so that finally can release them after a mid-download
            // failure. They stay null if the failure comes before they are assigned.
            var connection: HttpURLConnection? = null
            var outputStream: FileOutputStream? = null
            try {
                val url = URL(fileUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.connect()

                val contentLength = connection.contentLength
                val inputStream = connection.inputStream

                // The file goes to the app-specific external Downloads directory, and
                // FileOutputStream truncates any existing file with the same name.
                val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val outputFile = File(downloadDir, fileName)
                outputStream = FileOutputStream(outputFile)

                val buffer = ByteArray(4 * 1024) // 4KB
                var bytesRead: Int
                var totalRead = 0

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    totalRead += bytesRead

                    // Integer percent of bytes read so far, e.g. 512000 of 2048000 bytes gives 25;
                    // the Long math keeps totalRead * 100 from overflowing Int on files over about
                    // 21 MB. A missing length (-1) leaves the bar indeterminate.
                    if (contentLength > 0) {
                        val progress = (totalRead.toLong() * 100 / contentLength).toInt()
                        builder.setProgress(100, progress, false)
                    }
                    notificationManager.notify(notificationId, builder.build())
                }

                // finish streams
                outputStream.flush()
                outputStream.close()
                inputStream.close()

                // setProgress(0, 0, false) removes the bar so only the final text and icon remain.
                // The failure branch does the same.
                builder.setContentText("Download complete")
                    .setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                notificationManager.notify(notificationId, builder.build())

            } catch (e: Exception) {
                // Any exception ends here, including a malformed URL, a failed connection, or an
                // HTTP error status that makes getInputStream throw. The caller receives no
                // result, only the notification.
                e.printStackTrace()
                builder.setContentText("Download failed")
                    .setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                notificationManager.notify(notificationId, builder.build())
            } finally {
                outputStream?.close()
                connection?.disconnect()
            }
        }
    }


    /**
     * A bare "mailto:" URI limits resolution to email apps, and the address travels in EXTRA_EMAIL
     * rather than in the URI.
     */
    fun openEmailApp(email:String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = "mailto:".toUri()
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ExtensionFunClass.showToast(context, "No  email app found")
        }
    }

    /**
     * The generic overload turns phoneNumber into text with string templating, so any value's
     * toString() becomes the wa.me path. If no app in the pinned package resolves the intent, the
     * same web URL opens through openBrowser. A String argument resolves to the non-generic
     * overload further down.
     */
    fun <T> openWhatsAppChat(phoneNumber: T) {
        val url = "https://wa.me/$phoneNumber"

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            setPackage("com.whatsapp")
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            openBrowser(url)
        }
    }
    /**
     * url is turned into a string before parsing, so a Uri, a String or any object whose
     * toString() is a URL works. Nothing is caught here, and the Boolean methods rely on that to
     * return false.
     */
    fun <T> openBrowser(url: T) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, url.toString().toUri())
    }
    /**
     * The file must lie under a path exposed by the FileProvider with authority packageName +
     * ".provider". getUriForFile throws IllegalArgumentException for any other path, and that is
     * not caught.
     */
    fun openDownloadedFile(filePath: String) {
        val file = File(filePath)

        if (!file.exists()) {
            ExtensionFunClass.showToast(context, "File not found")
            return
        }

        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )

        val extension = file.extension.lowercase()
        val mimeType = when (extension) {
            "pdf" -> "application/pdf"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "ppt" -> "application/vnd.ms-powerpoint"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            "xls" -> "application/vnd.ms-excel"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "txt" -> "text/plain"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            else -> "*/*"
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // The read grant lets the chosen app open the content URI. Assigning flags replaces
            // any earlier flags rather than adding to them.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        val chooser = Intent.createChooser(intent, "Open with")


        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            ExtensionFunClass.showToast(context, "No app found to open this file")
        }
    }

    /**
     * The transfer is handed to the system DownloadManager, which runs it outside the app and
     * keeps its notification after completion. Every call requests the same file name in the
     * public Downloads directory.
     */
    fun downloadImage(url: String) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("Image Downloading...")
            setDescription("Image is being downloaded...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "downloaded_image.jpg")
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    fun openWhatsAppChat(phoneNumber: String) {
        val url = "https://wa.me/${phoneNumber}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage("com.whatsapp")
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            openBrowser(url)
        }
    }

    /**
     * Try to open the given URI in WhatsApp.
     * If WhatsApp is not installed, fallback to opening the same URI in the browser.
     */
    fun openWhatsAppWithChat(
        phoneOrUrl: String,
        message: String? = null
    ): Boolean {
        // phoneOrUrl is parsed as-is, so it must already be a full URI such as a wa.me link.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = phoneOrUrl.toUri()
            setPackage("com.whatsapp")
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // WhatsApp not installed, fallback to browser
            try {
                openBrowser(phoneOrUrl.toUri())
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }
    }

    /**
     * Open email app with To (and optional subject/body). Accepts full mailto: URI as param.
     */
    fun openEmailWithToBody(mailTo: String) {
        try {
            val uri = if (mailTo.startsWith("mailto:", true)) {
                mailTo.toUri()
            } else {
                ("mailto:$mailTo").toUri()
            }
            Intent(Intent.ACTION_SENDTO, uri).apply {
                context.startActivity(this)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Open Telegram chat directly.
     * Accepts either an http(s) URL or a username / phone appended to https://t.me/.
     * Returns true if it attempts to start telegram (or browser fallback).
     */
    fun openTelegramAppChat(target: String): Boolean {
        val uri = if (target.startsWith("http", true)) {
            target.toUri()
        } else {
            ("https://t.me/$target").toUri()
        }
        return try {
            Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage("org.telegram.messenger")
                context.startActivity(this)
            }
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            return try {
                openBrowser(uri)
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }
    }

    /**
     * Open Facebook sharer URL (intent) if app present, else fallback to browser sharer.
     * shareUrl should be like: "https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fexample.com"
     */
    fun openFacebookShare(shareUrl: String): Boolean {
        // shareUrl goes unchanged to both the app and the browser, so any target URL inside it
        // must already be percent-encoded.
        return try {
            Intent(Intent.ACTION_VIEW, shareUrl.toUri()).apply {
                setPackage("com.facebook.katana")
                context.startActivity(this)
            }
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            try {
                openBrowser(shareUrl)
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }
    }

    /**
     * Open Facebook page or URL.
     * Accepts full FB URL like "https://www.facebook.com/username" or profile id.
     */
    fun openFacebook(mediaLinks: String) {
        try {
            val cleaned = mediaLinks
                .removePrefix("https://www.facebook.com/")
                .removeSuffix("/")
            val fbIntent = Intent(Intent.ACTION_VIEW, "fb://profile/$cleaned".toUri()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(fbIntent)
        } catch (e: Exception) {
            openBrowser(mediaLinks)
        }
    }

    /**
     * Open Twitter/X share intent or open tweet URL.
     * message is plain text; it is url-encoded here.
     * link optional – pass for tweet intent to append url.
     */
    fun openTwitterShare(message: String, link: String? = null): Boolean {
        // URLEncoder applies form encoding, so "Hi there & more" becomes "Hi+there+%26+more". This
        // keeps an & inside the message or link from starting a new query parameter.
        val encodedMsg = java.net.URLEncoder.encode(message, StandardCharsets.UTF_8.toString())
        val encodedUrl = link?.let { java.net.URLEncoder.encode(it, StandardCharsets.UTF_8.toString()) }
        val twitterIntentUrl = buildString {
            append("https://twitter.com/intent/tweet?text=").append(encodedMsg)
            // &url= is added only for a non-null link, so an empty link still produces an empty
            // url parameter.
            if (encodedUrl != null) append("&url=").append(encodedUrl)
        }
        return try {
            Intent(Intent.ACTION_VIEW, twitterIntentUrl.toUri()).apply {
                setPackage("com.twitter.android")
                context.startActivity(this)
            }
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            try {
                openBrowser(twitterIntentUrl)
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }
    }

    fun openLinkInBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = url.toUri()
                // Try specifying Chrome explicitly (optional)
                setPackage("com.android.chrome")
            }

            // If Chrome is not installed, fallback to default browser
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val fallbackIntent = Intent(Intent.ACTION_VIEW, url.toUri())
                context.startActivity(fallbackIntent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "No browser found to open link", Toast.LENGTH_SHORT).show()
        }

    }
}
