// Stand-in for the store SDK's context of a mapped response: its details, the request id
package request

class RequestContext(@JvmField val details: String)
