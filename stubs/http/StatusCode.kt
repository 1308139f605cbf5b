// Stand-in for the payments SDK's HTTP status code
package http

class StatusCode(val value: Int)
