/*
 * Builds or returns the SDK's dependencies and a few fixed message strings, selecting the branch
 * by the id given at construction. The companion holds one preallocated instance per id, so
 * callers can pass them around as zero-argument providers. Most branches read the SDK
 * configuration through requireConfig, which throws IllegalStateException until CommonModule has
 * been initialized. They wire that configuration together with members of AppComponent,
 * CoreComponent, NetworkComponent, PushComponent and ApiComponent. Ids 0 to 4 mostly hand back
 * existing component members, 5 to 11 return constants or Unit, and 12 upward mostly construct
 * fresh objects on each call.
 */
package app.di

import app.ads.AdsProvider
import app.ads.callback.AdsCallback
import app.cache.CacheStorage
import app.cache.ClientCache
import app.clientid.ClientIdProvider
import app.component.ApiComponent
import app.component.AppComponent
import app.component.CoreComponent
import app.component.NetworkComponent
import app.component.PushComponent
import app.datasource.ApplicationSource
import app.datasource.ClientLocalDataSource
import app.datasource.HostsLocalDataSource
import app.dispatch.ReviewDispatcher
import app.events.MetricsEventSink
import app.events.NoopEventSink
import app.hosts.HostsClient
import app.idstore.IdStore
import app.preferences.PreferencesDataSource
import app.prefs.PreferenceKey
import app.pushid.PushIdProvider
import app.reachability.HostReachabilityChecker
import app.remote.AnswerStore
import app.remote.HostSelector
import app.remote.IdGenerator
import app.repository.AvailabilityRepository
import app.repository.ClientIdRepository
import app.repository.ClientRepository
import app.repository.ConfigRepository
import app.repository.HostPackagesRepository
import app.repository.HostRepository
import app.repository.NotificationIdRepository
import app.repository.TokenRepository
import app.resolver.CacheResolver
import app.review.ReviewProviderHolder
import app.review.request.ReviewRequestHolder
import app.tasks.PackageTasks
import app.tasks.TaskExecutor
import client.common.CommonModule
import com.vk.push.common.DefaultLogger
import com.vk.push.core.data.repository.PackagesRepository
import com.vk.push.core.data.source.ContextDataSource
import com.vk.push.core.data.source.PackageManagerDataSource
import com.vk.push.core.network.PusherHostProvider
import com.vk.push.core.network.data.source.MasterHostApi
import com.vk.push.core.network.http.HttpClientFactory
import com.vk.push.core.network.http.HttpHeadersInterceptorFactory
import com.vk.push.core.network.http.HttpLoggingInterceptorFactory
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers

/**
 * Provides the SDK's components and log messages; [id] selects what [invoke] returns.
 */
class ServiceFactory(arity: Int, @JvmField val id: Int) : Lambda<Any>(arity), () -> Any {

    /**
     * This is a single expression when, so ids from 29 upward and all negative ids fall into the
     * else branch and produce a PackageTasks.
     */
    override fun invoke(): Any = when (id) {
        0 -> AppComponent.hostPackagesRepository
        1 -> AppComponent.clientCache
        2 -> CoreComponent.provide()
        // The configured adsProvider wins when it is non-null; otherwise a default AdsProvider
        // built with AdsCallback(25) is created anew on every call, so callers do not share the
        // fallback.
        3 -> requireConfig().adsProvider ?: AdsProvider(AdsCallback(25))
        4 -> PushComponent.pushService
        // Ids 5 to 11 return constant strings or Unit and never touch the configuration, so they
        // work even before CommonModule is initialized.
        5 -> "onCreate()"
        6 -> "getBanksList"
        7 -> Unit
        8 -> "isBistroAvailable isWelritecSbpEnabled(true)"
        9 -> "onBistroClicked"
        10 -> "performPayment"
        11 -> "reset"
        12 -> IdGenerator()
        13 -> AnswerStore()
        // Each call builds a new TaskExecutor and ReviewRequestHolder but takes the cache, id
        // store, app set id manager and id generator from the components, logging through
        // PushComponent.logger rather than AppComponent.logger.
        14 -> {
            val appSetIdManager = AppComponent.appSetIdManager
            val clientCache = AppComponent.clientCache
            val idStore = AppComponent.idStore
            val logger = PushComponent.logger
            val taskExecutor = TaskExecutor(appSetIdManager, AppComponent.idStore, logger)
            val reviewRequestHolder = ReviewRequestHolder(AppComponent.clientIdRepository)
            val idGenerator = ApiComponent.idGenerator
            PushService(
                clientCache,
                SuspendSupplier(1, null, 2),
                appSetIdManager,
                idStore,
                taskExecutor,
                reviewRequestHolder,
                idGenerator,
                logger,
            )
        }
        // The client gets two interceptors in this order: one that logs through CommonModule's
        // current logger, and one that adds headers built from a fixed client string and the host
        // app's package name.
        15 -> HttpClientFactory.create(
            interceptors = arrayOf(
                HttpLoggingInterceptorFactory.create(CommonModule.currentLogger(), false),
                HttpHeadersInterceptorFactory.create(
                    "client_sdk/2.0.0",
                    requireConfig().application.applicationContext.packageName,
                ),
            ),
        )
        16 -> {
            val applicationContext = requireConfig().application.applicationContext
            // The holder is created lazily under ReviewProviderHolder.lock. The first caller
            // builds and stores it, and every later caller gets that stored instance. The lock
            // keeps two threads from each creating a holder at the same time.
            val holder = synchronized(ReviewProviderHolder.lock) {
                ReviewProviderHolder.instance
                    ?: ReviewProviderHolder(applicationContext.applicationContext).also {
                        ReviewProviderHolder.instance = it
                    }
            }
            // A new MetricsEventSink comes back on each call, but all of them share the singleton
            // holder's metricsClient.
            MetricsEventSink(holder.metricsClient, AppComponent.tokenRepository)
        }
        17 -> ConfigRepository(ApplicationSource(requireConfig().application, 0))
        18 -> {
            val packageManager = requireConfig().application.applicationContext.packageManager
            val packageManagerDataSource = PackageManagerDataSource(packageManager)
            val cacheResolver = CacheResolver()
            val hostsContext = requireConfig().application.applicationContext
            // hostsDataStore is an extension on Context declared inside AppComponent, so
            // with(AppComponent) is needed to bring it into scope; branches 21, 24 and 26 reach
            // their data stores the same way.
            val hostsLocalDataSource = HostsLocalDataSource(with(AppComponent) { hostsContext.hostsDataStore })
            val okHttpClient = NetworkComponent.okHttpClient
            requireConfig()
            val masterHostApi = MasterHostApi(okHttpClient, PusherHostProvider())
            val checkerContext = requireConfig().application.applicationContext
            val appLogger = AppComponent.logger
            // The checker is built with 0 and then given its context and logger through mutable
            // properties. Both are set before ReviewDispatcher receives it.
            val reachabilityChecker = HostReachabilityChecker(0).apply {
                context = checkerContext
                logger = appLogger
            }
            HostPackagesRepository(
                packageManagerDataSource,
                cacheResolver,
                hostsLocalDataSource,
                masterHostApi,
                ReviewDispatcher(4, reachabilityChecker),
                SuspendSupplier(1, null, 3),
                appLogger,
            )
        }
        19 -> {
            val pushIdProvider = PushIdProvider(requireConfig().clientId)
            val config = requireConfig()
            // When the configuration supplies no logger, a DefaultLogger with a fixed tag is used
            // instead; branch 20 applies the same fallback.
            val logger = config.logger ?: DefaultLogger("VkpnsClientSdk")
            // Both providers draw on the same configuration: the push id provider gets clientId,
            // and the client id provider gets clientIdCallback.
            TokenRepository(pushIdProvider, ClientIdProvider(config.clientIdCallback, logger))
        }
        20 -> {
            val config = requireConfig()
            val logger = config.logger ?: DefaultLogger("VkpnsClientSdk")
            ClientIdRepository(ClientIdProvider(config.clientIdCallback, logger))
        }
        21 -> {
            val applicationContext = requireConfig().application.applicationContext
            // The repository reads and writes through the client data store reached via the
            // application context.
            ClientRepository(ClientLocalDataSource(with(AppComponent) { applicationContext.clientDataStore }))
        }
        22 -> {
            val applicationContext = requireConfig().application.applicationContext
            val logger = AppComponent.logger
            // CacheStorage and ClientCache share AppComponent.logger, and the cache also gets the
            // shared id store.
            val cacheStorage = CacheStorage(applicationContext, logger)
            ClientCache(cacheStorage, AppComponent.idStore, logger)
        }
        23 -> NoopEventSink()
        24 -> {
            val applicationContext = requireConfig().application.applicationContext
            val notificationStorage = with(AppComponent) { applicationContext.notificationDataStore }
            // PreferencesDataSource is configured through properties rather than its constructor.
            // Storage and key are both assigned before NotificationIdRepository gets it, so the
            // last notification id is kept under that one key in the notification data store.
            val preferencesDataSource = PreferencesDataSource().apply {
                storage = notificationStorage
                key = PreferenceKey("last_notification_id_key")
            }
            NotificationIdRepository(preferencesDataSource)
        }
        25 -> {
            val packageManager = requireConfig().application.applicationContext.packageManager
            val packageManagerDataSource = PackageManagerDataSource(packageManager)
            val applicationContext = requireConfig().application.applicationContext
            // The repository combines package manager queries with a context-backed source built
            // from the same application context.
            PackagesRepository(packageManagerDataSource, ContextDataSource(applicationContext))
        }
        26 -> {
            val applicationContext = requireConfig().application.applicationContext
            IdStore(with(AppComponent) { applicationContext.idDataStore })
        }
        // Dispatchers.IO is handed in as the repository's dispatcher argument, as it is to
        // HostsClient and HostRepository in branch 28.
        27 -> AvailabilityRepository(SuspendSupplier(1, null, 4), Dispatchers.IO, AppComponent.logger)
        28 -> {
            val okHttpClient = NetworkComponent.okHttpClient
            // The result is discarded; the call only makes this branch throw the initialization
            // error when CommonModule is unset.
            requireConfig()
            val hostsClient = HostsClient(okHttpClient, HostSelector(), Dispatchers.IO)
            HostRepository(hostsClient, AppComponent.idStore, Dispatchers.IO, AppComponent.logger)
        }
        else -> PackageTasks(AppComponent.hostPackagesRepository, CoreComponent.eventStore)
    }

    /** Returns the SDK configuration, failing when [CommonModule] has not been initialized. */
    private fun requireConfig() = checkNotNull(CommonModule.module) {
        "CommonModule.init() must be called before accessing its members"
    }

    /**
     * Each constant is a reusable provider of arity 0. Invoking CLIENT_CACHE_INITIALIZER runs
     * branch 22 and builds a new ClientCache, while CLIENT_CACHE (id 1) returns whatever
     * AppComponent.clientCache holds.
     */
    companion object {
        @JvmField val HOST_PACKAGES_REPOSITORY = ServiceFactory(0, 0)
        @JvmField val CLIENT_CACHE = ServiceFactory(0, 1)
        @JvmField val CORE_PROVIDER = ServiceFactory(0, 2)
        @JvmField val ADS_PROVIDER = ServiceFactory(0, 3)
        @JvmField val PUSH_SERVICE = ServiceFactory(0, 4)
        @JvmField val ON_CREATE_MESSAGE = ServiceFactory(0, 5)
        @JvmField val GET_BANKS_LIST_MESSAGE = ServiceFactory(0, 6)
        @JvmField val NO_OP = ServiceFactory(0, 7)
        @JvmField val ON_BISTRO_CLICKED_MESSAGE = ServiceFactory(0, 9)
        @JvmField val PERFORM_PAYMENT_MESSAGE = ServiceFactory(0, 10)
        @JvmField val RESET_MESSAGE = ServiceFactory(0, 11)
        @JvmField val ID_GENERATOR_INITIALIZER = ServiceFactory(0, 12)
        @JvmField val ANSWER_STORE_INITIALIZER = ServiceFactory(0, 13)
        @JvmField val PUSH_SERVICE_INITIALIZER = ServiceFactory(0, 14)
        @JvmField val OK_HTTP_CLIENT_INITIALIZER = ServiceFactory(0, 15)
        @JvmField val METRICS_EVENT_SINK_INITIALIZER = ServiceFactory(0, 16)
        @JvmField val CONFIG_REPOSITORY_INITIALIZER = ServiceFactory(0, 17)
        @JvmField val HOST_PACKAGES_REPOSITORY_INITIALIZER = ServiceFactory(0, 18)
        @JvmField val TOKEN_REPOSITORY_INITIALIZER = ServiceFactory(0, 19)
        @JvmField val CLIENT_ID_REPOSITORY_INITIALIZER = ServiceFactory(0, 20)
        @JvmField val CLIENT_REPOSITORY_INITIALIZER = ServiceFactory(0, 21)
        @JvmField val CLIENT_CACHE_INITIALIZER = ServiceFactory(0, 22)
        @JvmField val NOOP_EVENT_SINK_INITIALIZER = ServiceFactory(0, 23)
        @JvmField val NOTIFICATION_ID_REPOSITORY_INITIALIZER = ServiceFactory(0, 24)
        @JvmField val PACKAGES_REPOSITORY_INITIALIZER = ServiceFactory(0, 25)
        @JvmField val ID_STORE_INITIALIZER = ServiceFactory(0, 26)
        @JvmField val AVAILABILITY_REPOSITORY_INITIALIZER = ServiceFactory(0, 27)
        @JvmField val HOST_REPOSITORY_INITIALIZER = ServiceFactory(0, 28)
        /**
         * Id 29 has no branch of its own; it reaches the else case, which builds PackageTasks from
         * the host packages repository and the core event store.
         */
        @JvmField val PACKAGE_TASKS_INITIALIZER = ServiceFactory(0, 29)
    }
}
