// Stand-in for the VK push client SDK's client container and the objects its factories take: the
// container builds its availability check and push service through ScopedServiceFactory, once each.
package app.di

import app.cache.ClientCache
import app.component.AppSetIdManager
import app.idstore.IdStore
import app.push.availability.AvailabilityCheck
import app.push.availability.PushServiceHolder
import app.remote.IdGenerator
import app.review.request.ReviewRequestHolder
import app.tasks.TaskExecutor
import com.vk.push.common.Logger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ClientContainer(val scope: CoroutineScope, val logger: Logger) {
    val availabilityCheck by lazy { ScopedServiceFactory(this, 1)() as AvailabilityCheck }
    val pushService by lazy { ScopedServiceFactory(this, 4)() as PushServiceHolder }
}

interface DiContainer

/** A supplier bound to the container's state. */
class BoundSuspendSupplier(val container: ClientContainer, val continuation: Continuation<*>?) : DiContainer

/** One of the SDK's merged suspending suppliers; id selects which. */
class SuspendSupplier(val arity: Int, val continuation: Continuation<*>?, val id: Int)

class ClientFactory(val cache: ClientCache, val supplier: SuspendSupplier, val logger: Logger)

class PushService(
    val cache: ClientCache,
    val supplier: SuspendSupplier,
    val appSetIdManager: AppSetIdManager,
    val idStore: IdStore,
    val taskExecutor: TaskExecutor,
    val reviewRequestHolder: ReviewRequestHolder,
    val idGenerator: IdGenerator,
    val logger: Logger,
)
