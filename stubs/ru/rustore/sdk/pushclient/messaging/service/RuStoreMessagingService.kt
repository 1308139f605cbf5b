// Stand-in for the RuStore push SDK's messaging service: Android starts it with the push host's
// intents, and the SDK's delegate hands a new token, a message or errors to the app's overrides.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.component.AppComponent
import app.messaging.MessagingServiceDelegate
import app.ui.animation.DeferredThemeAction
import client.common.CommonModule
import com.vk.push.common.Logger
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

abstract class RuStoreMessagingService : Service() {
    private val delegate by lazy { DeferredThemeAction(3, this).invoke() as MessagingServiceDelegate }

    open fun onNewToken(token: String) {}

    open fun onError(errors: List<*>) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    fun a(): Logger = CommonModule.currentLogger().createLogger(this)

    override fun onCreate() {
        super.onCreate()
        // The SDK sets itself up for the app on its first start.
        if (CommonModule.module == null) AppComponent.init(application)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { delegate.handle(this, it) }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
