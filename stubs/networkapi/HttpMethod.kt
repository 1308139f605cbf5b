// Stand-in for an SDK's HTTP method
package networkapi

enum class HttpMethod { GET, POST, PUT, DELETE, PATCH }
