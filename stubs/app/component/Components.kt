// Stand-in for the VK push client SDK's components: AppComponent is its config (set by init and read
// through CommonModule.module) and holds what the SDK's factories build, each once, on first use.
package app.component

import android.app.Application
import android.content.Context
import app.ads.AdsProvider
import app.cache.ClientCache
import app.clientid.ClientIdCallback
import app.di.PushService
import app.di.ServiceFactory
import app.events.EventSink
import app.idstore.IdStore
import app.remote.IdGenerator
import app.repository.AvailabilityRepository
import app.repository.ClientIdRepository
import app.repository.ClientRepository
import app.repository.ConfigRepository
import app.repository.HostPackagesRepository
import app.repository.HostRepository
import app.repository.NotificationIdRepository
import app.repository.TokenRepository
import client.common.CommonModule
import com.vk.push.common.Logger
import com.vk.push.core.data.repository.PackagesRepository
import okhttp3.OkHttpClient

object AppComponent {
    lateinit var application: Application
    var clientId = ""
    var clientIdCallback: ClientIdCallback? = null
    var adsProvider: AdsProvider? = null
    @JvmField var logger: Logger? = null

    fun init(application: Application) {
        this.application = application
        clientId = application.packageName
        CommonModule.module = this
    }

    val hostPackagesRepository by lazy { ServiceFactory.HOST_PACKAGES_REPOSITORY_INITIALIZER() as HostPackagesRepository }
    val clientCache by lazy { ServiceFactory.CLIENT_CACHE_INITIALIZER() as ClientCache }
    val appSetIdManager by lazy { AppSetIdManager(idStore) }
    val idStore by lazy { ServiceFactory.ID_STORE_INITIALIZER() as IdStore }
    val clientIdRepository by lazy { ServiceFactory.CLIENT_ID_REPOSITORY_INITIALIZER() as ClientIdRepository }
    val tokenRepository by lazy { ServiceFactory.TOKEN_REPOSITORY_INITIALIZER() as TokenRepository }
    val clientRepository by lazy { ServiceFactory.CLIENT_REPOSITORY_INITIALIZER() as ClientRepository }
    val packagesRepository by lazy { ServiceFactory.PACKAGES_REPOSITORY_INITIALIZER() as PackagesRepository }
    val availabilityRepository by lazy { ServiceFactory.AVAILABILITY_REPOSITORY_INITIALIZER() as AvailabilityRepository }
    val configRepository by lazy { ServiceFactory.CONFIG_REPOSITORY_INITIALIZER() as ConfigRepository }
    val notificationIdRepository by lazy { ServiceFactory.NOTIFICATION_ID_REPOSITORY_INITIALIZER() as NotificationIdRepository }
    // No metrics server here: events go nowhere.
    val eventSink by lazy { ServiceFactory.NOOP_EVENT_SINK_INITIALIZER() as EventSink }
    val hostRepository by lazy { ServiceFactory.HOST_REPOSITORY_INITIALIZER() as HostRepository }

    val Context.hostsDataStore get() = getSharedPreferences("vkpns_hosts", Context.MODE_PRIVATE)
    val Context.clientDataStore get() = getSharedPreferences("vkpns_client", Context.MODE_PRIVATE)
    val Context.notificationDataStore get() = getSharedPreferences("vkpns_notifications", Context.MODE_PRIVATE)
    val Context.idDataStore get() = getSharedPreferences("vkpns_ids", Context.MODE_PRIVATE)
}

/** The app-set id lives in the SDK's id store. */
class AppSetIdManager(val idStore: IdStore)

object CoreComponent {
    val logger get() = CommonModule.currentLogger()
    val eventStore get() = AppComponent.eventSink

    fun provide(): Context = AppComponent.application
}

object PushComponent {
    val pushService by lazy { ServiceFactory.PUSH_SERVICE_INITIALIZER() as PushService }
    val logger get() = CommonModule.currentLogger()
}

object ApiComponent {
    val idGenerator by lazy { ServiceFactory.ID_GENERATOR_INITIALIZER() as IdGenerator }
}

object NetworkComponent {
    val okHttpClient by lazy { ServiceFactory.OK_HTTP_CLIENT_INITIALIZER() as OkHttpClient }
}
