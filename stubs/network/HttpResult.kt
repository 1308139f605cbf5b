package network

// Stand-in for the payments SDK's HTTP result: the response's status code and message.
class HttpResult(val response: Response) {
    class Response(private val code: Int, private val message: String) {
        fun code() = code
        fun message() = message
    }
}
