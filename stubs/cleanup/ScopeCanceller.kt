// Stand-in for the RuStore SDK's completion listener that ends a task's scope.
package cleanup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import tasks.CompletionCallback

class ScopeCanceller(kind: Int, private val scope: CoroutineScope) : CompletionCallback {
    override fun onComplete(error: Throwable?) = scope.cancel()
}
