/*
 * String extension checks that sort URLs by prefix, substring or suffix, and small helpers that
 * pull a host, a phone number or decoded text out of a string. Every function is independent,
 * keeps no state and can be called in any order once imported from ValidationClass.
 */
package com.fenravel.affiliateapp.utils

import android.net.Uri
import android.util.Patterns
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object ValidationClass {

    /**
     * Returns true when the URL starts with one of the listed prefixes, or contains facebook.com/
     * or StringConstants.LOAD_IMAGE_PATH anywhere in it. Matching is case-sensitive, so an
     * upper-case scheme does not match.
     */
    fun String.blockExternalNavigationUrl(): Boolean {
        return this.startsWith("https://accounts.google.com/") || this.contains("facebook.com/")
                || this.startsWith("https://x.com/") || this.startsWith("https://www.instagram.com/")
                || this.startsWith("https://t.me/") || this.startsWith("https://stipepay.com/pg/")
                || this.startsWith("https://docs.google.com/gview?embedded=true&url=")
                || this.contains(StringConstants.LOAD_IMAGE_PATH)
    }

    /**
     * Only the end of the string is checked and no query or fragment is stripped, so "a.pdf?x=1"
     * gives false; case counts too, so ".PNG" gives false.
     */
    fun String.checkTicketFormat(): Boolean {
        return this.endsWith(".jpeg") || this.endsWith(".jpg") || this.endsWith(".png")
                || this.endsWith(".webp") || this.endsWith(".pdf")
    }

    fun String.checkHttpOrHttps(): Boolean {
        return this.startsWith("http://") || this.startsWith("https://")
    }

    /**
     * Accepts both web profile links and app schemes such as tg:, sms:, whatsapp:, mailto: and
     * skype:.
     */
    fun String.checkSocialMediaUrls(): Boolean {
        return this.startsWith("https://www.instagram.com/") ||
                this.contains("facebook.com/") ||
                this.startsWith("https://x.com/") || this.startsWith("https://t.me/") ||
                this.startsWith("tg://resolve?phone") ||
                this.startsWith("tg://msg?text") ||
                this.startsWith("sms:?body") ||
                this.startsWith("whatsapp://send?text") ||
                this.startsWith("mailto:?subject") ||
                this.startsWith("mailto:") ||
                this.startsWith("whatsapp://send?phone") ||
                this.startsWith("skype:")

    }

    fun String.checkPaymentUrls(): Boolean {
        return this.startsWith("gpay:/") || this.startsWith("phonepe:/") ||
                this.startsWith("paytmmp:/")
    }

    fun String.getDomainName(): String {
        val domain = URL(this).host
        return if (domain.startsWith("www.")) domain else "www.$domain"
    }

    /**
     * This is a substring match, so a YouTube URL nested inside another URL's query also gives
     * true.
     */
    fun String.openYoutube(): Boolean {
        return this.contains("https://www.youtube.com/") || this.contains("https://m.youtube.com/")
    }

    fun String.isValidUrlFormat(): Boolean {
        // matches() needs the whole string to fit the pattern, not just part of it.
        return Patterns.WEB_URL.matcher(this).matches()
    }

    fun String.getPhoneNumberFromWhatsAppUrl(): String? {
        val uri = Uri.parse(this)
        val phoneNumber = uri.getQueryParameter("phone")
        // Strips every whitespace character, so "phone=91 98765 43210" gives "919876543210";
        // returns null when no phone parameter exists.
        return phoneNumber?.replace("\\s".toRegex(), "")
    }

    /**
     * Percent-decodes as UTF-8 and also turns '+' into a space; a broken escape such as "%zz"
     * makes URLDecoder throw IllegalArgumentException.
     */
    fun String.decodeUrl(): String {
        return URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
    }

}
