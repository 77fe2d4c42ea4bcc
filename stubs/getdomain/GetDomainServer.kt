// Stand-in for the get-domain server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's get-domain call from its own table of sites (sites.properties beside this
// file), and 404 for a site it doesn't know. The start and the tests point
// MyApplication.GET_DOMAIN_API_REQUEST at url.
package getdomain

import com.fenravel.affiliateapp.model.getDomain.GetDomainRequest
import com.fenravel.affiliateapp.model.getDomain.GetDomainResponse
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Properties

class GetDomainServer(private val sites: Map<String, String> = readSites()) {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/getDomain") { exchange ->
            val request = exchange.requestBody.reader().use { gson.fromJson(it, GetDomainRequest::class.java) }
            val domain = request?.site_name?.let { sites[it] }
            val body = if (exchange.requestMethod == "POST" && domain != null) {
                gson.toJson(GetDomainResponse(domain)).toByteArray()
            } else {
                null
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun start(): GetDomainServer {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
    }

    companion object {
        private const val SITES_FILE = "stubs/getdomain/sites.properties"

        fun readSites(): Map<String, String> {
            val properties = Properties()
            File(SITES_FILE).reader().use { properties.load(it) }
            return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
        }
    }
}
