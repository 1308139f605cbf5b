package netconfig

// Stand-in for the payments SDK's HTTP request.
class HttpRequest(val method: String, val url: String)
