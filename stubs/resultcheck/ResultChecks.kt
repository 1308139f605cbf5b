// Stand-in for an SDK's check of a caught result: a cancellation or a fatal error is not a result and goes on
package resultcheck

import async.rethrowIfFatal
import kotlin.coroutines.cancellation.CancellationException

object ResultChecks {
    fun check(result: Result<*>) {
        val error = result.exceptionOrNull() ?: return
        if (error is CancellationException) throw error
        rethrowIfFatal(error)
    }
}
