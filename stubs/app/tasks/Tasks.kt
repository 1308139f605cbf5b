// Stand-in for the VK push client SDK's background task holders
package app.tasks

import app.component.AppSetIdManager
import app.events.EventSink
import app.idstore.IdStore
import app.repository.AvailabilityRepository
import app.repository.ConfigRepository
import app.repository.HostPackagesRepository
import app.repository.NotificationIdRepository
import com.vk.push.common.Logger
import kotlinx.coroutines.CoroutineScope

interface TaskRunner

class AvailabilityTasks(val repository: AvailabilityRepository, val logger: Logger) : TaskRunner

class PackageTasks(val repository: HostPackagesRepository, val eventStore: EventSink)

class SyncTasks(
    val configRepository: ConfigRepository,
    val notificationIdRepository: NotificationIdRepository,
    val eventSink: EventSink,
    val scope: CoroutineScope,
    val logger: Logger,
)

class TaskExecutor(val appSetIdManager: AppSetIdManager, val idStore: IdStore, val logger: Logger)
