// Stand-in for the store SDK's context of a mapped response: the application id
package context

class RequestContext(val value: String)
