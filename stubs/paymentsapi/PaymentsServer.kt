// Stand-in for the payments and store API server, run on this machine (the network core's baseUrl
// points at it). A GET answers the JSON put for its path (the query aside); a payment POST to an
// invoice's path answers that invoice's status, unchanged: no payment is made. Anything else is 404.
package paymentsapi

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class PaymentsServer : AutoCloseable {
    /** The JSON bodies by path, e.g. "smartpay/v1/invoices/7". */
    val bodies = ConcurrentHashMap<String, String>()

    /** Each request as "METHOD path?query body". */
    val requests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            val sent = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI.toString().removePrefix("/")} $sent".trim()
            val known = bodies[path]
            val answer = when {
                known == null -> null
                exchange.requestMethod == "GET" -> known
                else -> JSONObject().put("invoice_status", JSONObject(known).optString("invoice_status", "created")).toString()
            }?.toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1)
            answer?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}
