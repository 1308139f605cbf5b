/*
 * Builds one of six client-scoped objects on demand, choosing the branch by the integer id fixed
 * at construction. Each branch reads the logger, and most also read the scope, from the held
 * container. It combines them with members of AppComponent or CoreComponent, so the container must
 * expose both before invoke runs. Every call builds new instances of the objects its branch
 * constructs; only the component members it reads can be shared between calls.
 */
package app.di

import app.adapter.VariantHolder
import app.component.AppComponent
import app.component.CoreComponent
import app.coroutine.CoroutineOwner
import app.push.availability.PushAvailabilityChecker
import app.push.availability.PushLoggerHolder
import app.push.availability.PushServiceHolder
import app.review.request.ReviewRequestHolder
import app.tasks.AvailabilityTasks
import app.tasks.SyncTasks
import app.tasks.TaskExecutor
import com.vk.push.core.domain.usecase.CheckHostsAvailabilityUseCase
import kotlin.jvm.internal.Lambda

/**
 * Provides the components bound to a [ClientContainer]'s scope and logger; [id] selects what [invoke] returns.
 */
class ScopedServiceFactory(@JvmField val container: ClientContainer, @JvmField val id: Int) :
    Lambda<Any>(0), () -> Any {

    /**
     * As a Lambda of arity 0 that also implements () -> Any, the result is untyped, so callers
     * must cast it to what their id produces; for example, id 1 gives a PushAvailabilityChecker.
     */
    override fun invoke(): Any {
        val container = this.container
        return when (id) {
            0 -> {
                val logger = container.logger
                val variantHolder = VariantHolder(AppComponent.clientRepository)
                val taskExecutor = TaskExecutor(AppComponent.appSetIdManager, AppComponent.idStore, logger)
                CoroutineOwner(variantHolder, taskExecutor, logger)
            }
            1 -> {
                val scope = container.scope
                val logger = container.logger
                val checkHostsAvailabilityUseCase = CheckHostsAvailabilityUseCase(AppComponent.packagesRepository)
                PushAvailabilityChecker(scope, checkHostsAvailabilityUseCase, logger)
            }
            2 -> {
                val scope = container.scope
                val checkAvailability = BoundSuspendSupplier(container, null)
                val logger = container.logger
                // The task helper logs through CoreComponent.logger rather than the container's
                // logger, which goes only to PushLoggerHolder.
                val availabilityTasks = AvailabilityTasks(AppComponent.availabilityRepository, CoreComponent.logger)
                PushLoggerHolder(scope, checkAvailability, availabilityTasks, logger)
            }
            3 -> {
                val logger = container.logger
                val scope = container.scope
                SyncTasks(
                    AppComponent.configRepository,
                    AppComponent.notificationIdRepository,
                    AppComponent.eventSink,
                    scope,
                    logger,
                )
            }
            4 -> {
                val scope = container.scope
                val logger = container.logger
                // The same hostRepository feeds both holders, whereas id 0 builds its
                // VariantHolder from clientRepository.
                val variantHolder = VariantHolder(AppComponent.hostRepository)
                val reviewRequestHolder = ReviewRequestHolder(AppComponent.hostRepository)
                PushServiceHolder(scope, variantHolder, reviewRequestHolder, logger)
            }
            else -> {
                // Any id other than 0 to 4, negatives included, ends up here and yields a
                // ClientFactory, which needs the container's logger but not its scope.
                val logger = container.logger
                ClientFactory(AppComponent.clientCache, SuspendSupplier(1, null, 1), logger)
            }
        }
    }
}
