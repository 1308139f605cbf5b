// Stand-in for the maps SDK's thread factory: named background threads.
package threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class ThreadFactoryImpl : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable) = Thread(task, "maps-sdk-${count.incrementAndGet()}").apply { isDaemon = true }
}
