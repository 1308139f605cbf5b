// Stand-in for the payments SDK's context of a mapped response: the call's session token
package callcontext

class RequestContext(val value: String?)
