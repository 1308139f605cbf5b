package netlog

import netconfig.HttpRequest

// Stand-in for the payments SDK's request log id: one id per request object.
fun requestLogId(request: HttpRequest): String = Integer.toHexString(System.identityHashCode(request))
