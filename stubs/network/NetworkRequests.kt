// Stand-in for the payments SDK's network call as compiled code makes it: NetworkClient.execute
// started with the caller's continuation (the result, or the suspended marker)
package network

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object NetworkRequests {
    fun execute(client: NetworkClient, path: String, kind: Int, fn: ServiceFunction, continuation: Continuation<Any?>): Any? =
        suspend { client.execute<Any?>(path, kind, fn) }.startCoroutineUninterceptedOrReturn(continuation)
}
