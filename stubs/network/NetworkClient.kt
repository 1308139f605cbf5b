// Stand-in for the payments SDK's network core: plain HTTP over OkHttp to the API at baseUrl (a
// setting: the stand-in server on this machine in runs and tests). Each response body goes to the
// caller's ServiceFunction; a server that cannot be reached or answers an error fails with IOException.
package network

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class NetworkClient(
    private val baseUrl: String,
    private val appId: String = "",
    var token: String? = null,
    private val http: OkHttpClient = OkHttpClient(),
) {
    suspend fun <T> execute(path: String, kind: Int, fn: ServiceFunction): T = send(path, null, null, fn)

    /** wait is the server's long-poll limit in seconds: the read timeout grows by it. */
    suspend fun <T> execute(path: String, tag: String, kind: Int, wait: Long?, fn: ServiceFunction): T =
        send(path, null, wait, fn)

    suspend fun <T> post(path: String, kind: Int, body: String, fn: ServiceFunction): T = send(path, body, null, fn)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> send(path: String, body: String?, wait: Long?, fn: ServiceFunction): T {
        val request = Request.Builder().url(baseUrl + path)
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }
            .build()
        val client = if (wait == null) http else http.newBuilder().readTimeout(10 + wait, TimeUnit.SECONDS).build()
        val response = withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
                HttpRequest(response.body!!.string(), response.header("X-Request-Id") ?: UUID.randomUUID().toString(), appId, token)
            }
        }
        return fn.invoke(response) as T
    }
}

/** Turns one response into the caller's result. */
fun interface ServiceFunction {
    fun invoke(request: HttpRequest): Any?
}

/** One answered request: its body and the call's metadata. */
class HttpRequest(val body: String, requestId: String, appId: String, token: String?) {
    val metadata = Metadata(RequestId(requestId))
    val info = Info(App(appId))
    val call = Call(Session(token))

    class Metadata(val requestId: RequestId)
    class RequestId(val value: String)
    class Info(val app: App)
    class App(val appId: String)
    class Call(val session: Session)
    class Session(val token: String?)
}
