/*
 * Robolectric tests of how the app picks its base URL. A domain answer for the site becomes
 * MyApplication.BASE_URL, is stored through StoragePreference and is the first page the home
 * WebView loads. An empty site map or an unreachable lookup server leaves the previously saved URL
 * in place. The last test drives RetrofitInstance against a MockWebServer, checking the path,
 * User-Agent and JSON body of both domain clients.
 */
package com.fenravel.affiliateapp

import com.fenravel.affiliateapp.apiService.RetrofitInstance
import com.fenravel.affiliateapp.storage.StoragePreference
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DomainTest {

    /**
     * Built on the Robolectric application context, so it reads and writes the same preferences
     * the app code uses.
     */
    private val storage = StoragePreference(RuntimeEnvironment.getApplication())

    @Test
    fun answeredDomainBecomesBaseUrlIsSavedAndLoaded() {
        // The map key "jeetexch" is the site name that the app also sends as site_name in the
        // lookup body checked below.
        val home = startHome(mapOf("jeetexch" to "https://answered.example/"))

        assertEquals("https://answered.example/", MyApplication.BASE_URL)
        assertEquals("https://answered.example/", storage.getBaseUrlPreference("none"))
        assertEquals("https://answered.example/", home.shadowWebView.lastLoadedUrl)
        assertNotNull(RetrofitInstance.getApiService())
    }

    @Test
    fun unknownSiteOrUnreachableServerKeepsSavedBaseUrl() {
        storage.saveBaseUrlPreference("https://saved.example/")
        // With no answer for the site, the saved URL is what the home WebView loads.
        assertEquals("https://saved.example/", startHome(sites = emptyMap()).shadowWebView.lastLoadedUrl)

        storage.saveBaseUrlPreference("https://saved-again.example/")
        // Nothing is expected to listen on port 1 of the loopback address, so the lookup fails and
        // the newer saved URL must win.
        val unreachable = startHome(domainApi = "http://127.0.0.1:1/")
        assertEquals("https://saved-again.example/", unreachable.shadowWebView.lastLoadedUrl)
    }

    @Test
    fun apiClientIsNullUntilBaseUrlIsSetAndSendsAppUserAgent() {
        // Resets the private static apiService field through reflection; without this, a client
        // left by an earlier test would make the null check fail.
        RetrofitInstance::class.java.getDeclaredField("apiService").apply { isAccessible = true }.set(null, null)
        assertNull(RetrofitInstance.getApiService())

        val server = MockWebServer()
        // MockWebServer answers in queue order: this body goes to the apiService call and the next
        // one to the domain-api call.
        server.enqueue(MockResponse().setBody("""{"domain":"https://a.example/"}"""))
        server.enqueue(MockResponse().setBody("""{"domain":"https://b.example/"}"""))
        // The "/api/" prefix is why the first recorded path is "/api/getDomain".
        RetrofitInstance.updateBaseUrl(server.url("/api/").toString())
        MyApplication.GET_DOMAIN_API_REQUEST = server.url("/domain/").toString()
        runBlocking {
            assertEquals("https://a.example/", RetrofitInstance.getApiService()!!.getDomain(MyApplication.getDomainConstant).body()?.domain)
            RetrofitInstance.getDomainApiService().getDomain(MyApplication.getDomainConstant)
        }

        // Both requests must carry exactly the user agent a fresh MyApplication reports.
        val userAgent = MyApplication().appUserAgent()
        // takeRequest returns requests in arrival order, so this list follows the order of the two
        // calls above.
        for (path in listOf("/api/getDomain", "/domain/getDomain")) {
            val recorded = server.takeRequest()
            assertEquals("POST $path", "${recorded.method} ${recorded.path}")
            assertEquals(userAgent, recorded.getHeader("User-Agent"))
            // Both clients send the same JSON body built from MyApplication.getDomainConstant.
            assertEquals("""{"site_name":"jeetexch","site_id":"21"}""", recorded.body.readUtf8())
        }
        server.shutdown()
    }
}
