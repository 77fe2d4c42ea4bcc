/*
 * Holds shared string constants: URL and scheme prefixes, query-key fragments, tag values that
 * start with "via_", file extensions and fixed user-agent strings. Almost all of them are
 * compile-time const. Three are plain val because they build on MyApplication.BASE_URL.
 */
package com.fenravel.affiliateapp.utils

import com.fenravel.affiliateapp.MyApplication

object StringConstants {
    const val NOTIFICATION_TYPE = "notification"

    const val API_CALL_LOG = "API_CALL_LOG"
    /**
     * Fragments that begin with "?" or "/?" and end with "=" are query pieces, so a value appended
     * directly after them needs no separator of its own.
     */
    const val REDIRECT_ID = "?redirecting="
    const val Q_ID = "/?q="
    const val BLANK_WEB_PAGE = "about:blank"
    const val TELEPHONE_NUMBER = "tel:"
    /**
     * The via_ values are plain tags, not URLs or schemes.
     */
    const val MAIL_OPEN_INVITE = "via_mail_invite"
    const val MAIL_OPEN_TO = "mailto:"
    const val MAIL_INVITE_LINK = "mailto:?subject"
    const val MESSAGE_OPEN_INVITE = "via_message_invite"
    const val SNAPCHAT_OPEN = "via_snapchat"
    const val THREADS_OPEN = "via_threads"
    const val TELEGRAM_OPEN_SHARE = "via_telegram_share"
    const val TELEGRAM_OPEN_MSG = "via_telegram_with_msg"
    const val TELEGRAM_OPEN_CONTACT = "tg://msg?text"
    const val SKYPE_OPEN_MSG = "via_skype_msg"
    const val FACEBOOK_OPEN = "via_facebook"
    const val WHATSAPP_OPEN_INVITE = "via_whatsapp_invite"
    const val WHATSAPP_CHANNEL = "via_whatsapp_channel"

    /**
     * The scheme prefixes end with "://" and WWW keeps its trailing dot, so each can be joined to
     * or stripped from a host directly.
     */
    const val HTTP = "http://"
    const val HTTPS = "https://"
    const val WWW = "www."
    const val TELEGRAM_URL = "https://t.me/"
    const val TELEGRAM_ME_URL = "https://telegram.me"
    const val TELEGRAM_INVITE_LINK = "tg://resolve?phone"
    const val EMAIL_URL = "mailto:support@mail.example"
    const val WHATSAPP_WA_ME_URL = "https://wa.me/"
    const val  WHATSAPP_OPEN_CONTACT = "whatsapp://send?phone"
    const val  WHATSAPP_INVITE_LINK = "whatsapp://send?text"

    const val WHATSAPP_SITE_URL = "https://www.whatsapp.com/"
    const val SKYPE_OPEN_TO = "skype:"
    const val MESSAGE_INVITE_LINK = "sms:?body"
    const val STIPE_PAY = "https://stipepay.com/pg/"
    const val PAYMENT_URL = "https://app.truelayerpayments.com/"



    const val USER_ID_VALIDATION = "?logged="
    const val U_ID = "?uid="
    /**
     * These values are computed once, when StringConstants is first accessed, so they keep
     * whatever BASE_URL held at that moment.
     */
    val WITHDRAWAL_GAMING_ACCOUNT = MyApplication.BASE_URL + "withdrawalGamingAccount"
    val APP_DOWNLOAD = MyApplication.BASE_URL + "app-download"
    const val SUB_AFFILIATE_LINK_URL = "GamingLinkingUrl"
    /**
     * These are two fixed user-agent strings, one describing an iOS browser and one an Android
     * browser.
     */
    const val USER_AGENT_KEY_ACTIVE = "Mozilla/5.0 (iPhone; CPU iPhone OS 15_0 like Mac OS X) AppleWebKit/537.36 (KHTML, like Gecko) Version/15.0 Mobile Safari/537.36"
    const val GOOGLE_USER_AGENT = "Mozilla/5.0 (Linux; Android 11; Build/RQ3A.210805.001) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"
    const val FACEBOOK_URL = "facebook.com/"
    /**
     * Each extension includes its leading dot, so an endsWith comparison needs no extra dot.
     */
    const val PNG = ".png"
    const val JPG = ".jpg"
    const val JPEG = ".jpeg"
    const val WEBP = ".webp"
    const val PDF = ".pdf"
    const val INSTAGRAM_URL = "https://www.instagram.com/"
    const val INSTAGRAM_URL_M = "https://m.instagram.com/"
    const val YOUTUBE_URL = "https://www.youtube.com/"
    const val YOUTUBE_URL_M = "https://m.youtube.com/"
    const val X_URL = "https://x.com/"
    const val SNAP_CHAT_URL = "https://www.snapchat.com/"
    const val WHATSAPP_URL = "https://api.whatsapp.com/send"

    const val THREADS_URL = "https://www.threads.com/"
    const val FACEBOOK_URL_SHARER = "https://www.facebook.com/"
    const val FACEBOOK_BASE_URL = "https://www.facebook.com/"

    const val GOOGLE_URL = "https://accounts.google.com/"
    val LOAD_IMAGE_PATH = "${MyApplication.BASE_URL}redirectUrl/rUrl?link="
    /**
     * The target URL is appended after "url=" and, as a query value, must be percent-encoded.
     */
    const val PDF_VIEW_PATH = "https://docs.google.com/gview?embedded=true&url="
    const val UPI_PATH = "upi:/"
    const val PHONEPE_PATH = "phonepe:/"
    const val PAYTM_PATH = "paytmmp:/"
    const val G_PAY_PATH = "gpay:/"

}
