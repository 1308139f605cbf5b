// Stand-in for the payments SDK's handler that turns an HTTP response into a result
package network

interface RequestHandler {
    fun sendRequest(request: NetworkResponse): Any?
}
