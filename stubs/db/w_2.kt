// kotlinx-coroutines' scope cancel under its obfuscated name
package db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

object w_2 {
    fun f(scope: CoroutineScope) = scope.cancel()
}
