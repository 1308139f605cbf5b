/*
 * Holds a child logger created from the supplied logger, with this instance as its owner.
 */
package app.push.availability

import app.di.DiContainer
import app.tasks.TaskRunner
import com.vk.push.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class PushLoggerHolder(
    scope: CoroutineScope,
    container: DiContainer,
    scheduler: TaskRunner,
    logger: Logger,
) {

    private val logger = logger.createLogger(this)
}
