// Stand-in for the VK push client SDK's repositories. With no push server here, HostRepository keeps
// the topics applied and the token refreshed in the SDK's id store.
package app.repository

import app.clientid.ClientIdProvider
import app.datasource.ApplicationSource
import app.datasource.ClientLocalDataSource
import app.datasource.HostsLocalDataSource
import app.di.SuspendSupplier
import app.dispatch.ReviewDispatcher
import app.hosts.HostsClient
import app.idstore.IdStore
import app.preferences.PreferencesDataSource
import app.pushid.PushIdProvider
import app.resolver.CacheResolver
import com.vk.push.common.Logger
import com.vk.push.core.data.source.PackageManagerDataSource
import com.vk.push.core.network.data.source.MasterHostApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import vkpns.ClientSdkModeRepository
import vkpns.VkpnsTopicRepository

class AvailabilityRepository(val supplier: SuspendSupplier, val dispatcher: CoroutineDispatcher, val logger: Logger?)

class ClientIdRepository(val provider: ClientIdProvider)

class ClientRepository(val source: ClientLocalDataSource) : ClientSdkModeRepository

class ConfigRepository(val source: ApplicationSource)

class HostPackagesRepository(
    val packageManager: PackageManagerDataSource,
    val resolver: CacheResolver,
    val local: HostsLocalDataSource,
    val api: MasterHostApi,
    val dispatcher: ReviewDispatcher,
    val supplier: SuspendSupplier,
    val logger: Logger?,
)

class HostRepository(val client: HostsClient, val idStore: IdStore, val dispatcher: CoroutineDispatcher, val logger: Logger?) :
    VkpnsTopicRepository {
    override suspend fun applyTopic(topic: String): Result<Any?> = withContext(dispatcher) {
        runCatching {
            val topics = idStore.prefs.getStringSet("topics", emptySet())!! + topic
            idStore.prefs.edit().putStringSet("topics", topics).commit()
            logger?.info("Topic applied")
        }
    }

    suspend fun refreshToken(token: String): Result<Any?> = withContext(dispatcher) {
        runCatching {
            idStore.prefs.edit().putString("token", token).commit()
            logger?.info("Token refreshed")
        }
    }
}

class NotificationIdRepository(val source: PreferencesDataSource)

class TokenRepository(val pushIdProvider: PushIdProvider, val clientIdProvider: ClientIdProvider)
