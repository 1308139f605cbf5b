package http

// Stand-in for the payments SDK's HTTP call: method, url and the trace it runs under.
class HttpCall(val method: String, val url: String, val trace: Trace?) {
    class Trace(val id: String)
}
