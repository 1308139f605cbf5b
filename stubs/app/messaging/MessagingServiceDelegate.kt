// Stand-in for the RuStore push SDK's messaging delegate: turns the push host's intent into a call on
// the service. Extras: "token" (a new token), "errors" (a string list), else a message with "data" and
// "notification" bundles (the latter with "title" and "body").
package app.messaging

import android.content.Intent
import app.shared.PushServerConfig
import app.support.PushTokenHandler
import com.vk.push.common.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pushmodel.RemoteNotification
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class MessagingServiceDelegate(
    val logger: Logger,
    val pushTokenHandler: PushTokenHandler,
    coroutineContext: CoroutineContext,
    val pushServerConfig: PushServerConfig,
    coroutineDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(coroutineContext + coroutineDispatcher)

    fun handle(service: RuStoreMessagingService, intent: Intent) {
        val token = intent.getStringExtra("token")
        val errors = intent.getStringArrayListExtra("errors")
        scope.launch {
            when {
                token != null -> {
                    logger.info("New token")
                    pushTokenHandler.save(token)
                    service.onNewToken(token)
                }
                errors != null -> service.onError(errors)
                else -> {
                    val data = intent.getBundleExtra("data")
                    val map = HashMap<String, String>()
                    data?.keySet()?.forEach { key -> data.getString(key)?.let { map[key] = it } }
                    val notification = intent.getBundleExtra("notification")
                        ?.let { RemoteNotification(it.getString("title"), it.getString("body")) }
                    logger.info("Message received")
                    service.onMessageReceived(RemoteMessage(map, notification))
                }
            }
        }
    }
}
