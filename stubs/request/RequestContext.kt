// Stand-in for the store SDK's context of a mapped response: the request id
package request

class RequestContext(val value: String)
