// Stand-in for the payments SDK's HTTP response: status and body text
package network

import http.StatusCode

class NetworkResponse(val status: Status, val body: String) {
    class Status(val code: StatusCode)
}
