/*
 * Pins down by example which URLs the ValidationClass string extensions accept or reject, and what
 * its extractors and SingletonFunction.extractPhoneNumber return, including null for a missing
 * phone parameter or a literal plus sign.
 */
package com.fenravel.affiliateapp

import com.fenravel.affiliateapp.utils.SingletonFunction
import com.fenravel.affiliateapp.utils.ValidationClass.blockExternalNavigationUrl
import com.fenravel.affiliateapp.utils.ValidationClass.checkHttpOrHttps
import com.fenravel.affiliateapp.utils.ValidationClass.checkPaymentUrls
import com.fenravel.affiliateapp.utils.ValidationClass.checkSocialMediaUrls
import com.fenravel.affiliateapp.utils.ValidationClass.checkTicketFormat
import com.fenravel.affiliateapp.utils.ValidationClass.decodeUrl
import com.fenravel.affiliateapp.utils.ValidationClass.getDomainName
import com.fenravel.affiliateapp.utils.ValidationClass.getPhoneNumberFromWhatsAppUrl
import com.fenravel.affiliateapp.utils.ValidationClass.isValidUrlFormat
import com.fenravel.affiliateapp.utils.ValidationClass.openYoutube
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValidationClassTest {

    @Test
    fun urlClassifiers() {
        assertTrue("https://site.example/a?b=1".isValidUrlFormat())
        // Both a tel: link and a URL holding a raw '|' fail the format check.
        assertFalse("tel:123".isValidUrlFormat() || "https://api.whatsapp.com/send?text=a|b".isValidUrlFormat())
        assertTrue("https://f.example/t.webp".checkTicketFormat() && !"https://f.example/t.pdf?x".checkTicketFormat())
        assertTrue("http://a.example".checkHttpOrHttps() && !"ftp://a.example".checkHttpOrHttps())
        assertTrue("phonepe://pay".checkPaymentUrls() && !"upi://pay".checkPaymentUrls())
        assertTrue("https://m.youtube.com/watch".openYoutube() && !"https://youtu.be/x".openYoutube())
        // A social site named only inside a query parameter still matches, while snapchat.com does
        // not.
        assertTrue("skype:x".checkSocialMediaUrls() && "https://a.example/?f=facebook.com/".checkSocialMediaUrls())
        assertFalse("https://www.snapchat.com/add/x".checkSocialMediaUrls())
        assertTrue("https://stipepay.com/pg/1".blockExternalNavigationUrl() && !"https://site.example/".blockExternalNavigationUrl())
    }

    @Test
    fun urlPartsAreExtracted() {
        assertEquals("www.site.example", "https://site.example/a".getDomainName())
        assertEquals("www.site.example", "https://www.site.example/a".getDomainName())
        // Spaces in the phone parameter are dropped, so '91 98 765' becomes '9198765'.
        assertEquals("9198765", "whatsapp://send?phone=91 98 765".getPhoneNumberFromWhatsAppUrl())
        assertNull("whatsapp://send?text=hi".getPhoneNumberFromWhatsAppUrl())
        // %2B decodes to '+', while both '+' and %20 decode to a space.
        assertEquals("+91 hi there", "%2B91+hi%20there".decodeUrl())

        val singletonFunction = SingletonFunction(RuntimeEnvironment.getApplication())
        // An encoded %2B before the digits yields '91987' with no plus, but a literal '+' in the
        // query yields null.
        assertEquals("91987", singletonFunction.extractPhoneNumber("https://x.example/?phone=%2B91987&t=1"))
        assertNull(singletonFunction.extractPhoneNumber("https://x.example/?phone=+91987"))
    }
}
