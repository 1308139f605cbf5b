// Stand-in for the payments SDK's HTTP call builder: its method and body
package network

enum class HttpMethod { GET, DELETE, POST, PUT }

class CallBuilder {
    var method = HttpMethod.GET
    var body: String? = null
}
