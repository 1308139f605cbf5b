// Stand-in for the RuStore push SDK's modules: the coroutine context and dispatcher its delegates run
// on (the main thread, at once when already there) and the push server's config.
package app.shared

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineModule {
    private val context = SupervisorJob()

    fun coroutineContext() = context

    fun dispatcher() = Dispatchers.Main.immediate
}

object ConfigModule {
    val pushServerConfig = lazy { PushServerConfig() }
}

class PushServerConfig
