/*
 * Robolectric tests for the push service, started the way the system starts it: an explicit intent
 * with the messaging action and extras. The extras carry either a new device token, which must be
 * stored in shared preferences, or a message whose data and notification bundles must become a
 * notification that opens App.
 */
package com.e1c.mobile.rustore

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.e1c.mobile.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun bundle(vararg values: Pair<String, String>) = Bundle().apply { values.forEach { putString(it.first, it.second) } }

    /** Android starts the push service with the push host's intent. */
    private fun deliver(extras: Bundle) {
        val intent = Intent("ru.rustore.sdk.pushclient.MESSAGING_EVENT").setClass(app, PushNotificationReceiver::class.java)
        // startCommand runs the service's handling of the intent synchronously, so its results can
        // be checked right afterwards.
        Robolectric.buildService(PushNotificationReceiver::class.java, intent.putExtras(extras)).create().startCommand(0, 1)
    }

    /**
     * The notification bundle may be null, which models a message that carries only data.
     */
    private fun message(data: Bundle, notification: Bundle? = null) =
        deliver(Bundle().apply { putBundle("data", data); putBundle("notification", notification) })

    @Test
    fun newTokenIsStoredAndAnEmptyOneKeepsIt() {
        deliver(bundle("token" to "device-token-1"))
        val prefs = app.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        assertEquals("device-token-1", prefs.getString("rustoredevicepushtoken", null))
        // An empty token must not overwrite the stored one.
        deliver(bundle("token" to ""))
        assertEquals("device-token-1", prefs.getString("rustoredevicepushtoken", null))
    }

    @Test
    fun messageBecomesNotificationThatOpensTheApp() {
        // The notification's title and body win over the data's.
        message(bundle("title" to "old", "order" to "15"), bundle("title" to "Order 15", "body" to "Ready"))
        // Without a notification bundle, the data's title and text are used instead.
        message(bundle("title" to "Invoice", "text" to "Paid"))
        // A message with neither title nor text only carries data.
        message(bundle("order" to "16"))

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only two notifications exist, because the data-only message produced none.
        assertEquals(listOf("Order 15", "Invoice"), shown.map { shadowOf(it).contentTitle })
        assertEquals(listOf("Ready", "Paid"), shown.map { shadowOf(it).contentText })
        // The content intent's component shows that tapping a notification launches App.
        assertEquals(App::class.java.name, shadowOf(shown[0].contentIntent).savedIntent.component!!.className)
    }
}
