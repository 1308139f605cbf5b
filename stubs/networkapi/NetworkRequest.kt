// Stand-in for an SDK's HTTP request
package networkapi

class NetworkRequest(
    val url: String,
    val method: HttpMethod,
    val body: String? = null,
    val headers: Map<String, String>? = null,
    val timeoutSeconds: Long? = null,
)
