// Stand-in for androidx lifecycle-runtime's repeatOnLifecycle (renamed): the stand-in fragment's
// lifecycle starts once, so the block runs once, until it ends or the caller's scope is cancelled;
// g is compile-only (nothing hands it an e0_2)
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object T_2 {
    fun g(owner: e0_2) = Unit

    /**
     * The owner is ignored, so the block starts without waiting for any lifecycle state.
     */
    suspend fun j(owner: Any, block: suspend (CoroutineScope) -> Unit) = coroutineScope { block(this) }
}

class e0_2
