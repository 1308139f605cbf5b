// Stand-in for the payments SDK's analytics: an event goes to the store app's analytics service;
// a failure is only logged
package welritec.events

import android.content.Context
import android.content.Intent
import android.util.Log
import review.internal.AnalyticsServiceConnection

fun trackEvent(context: Context, packageName: String, eventName: String, data: Map<String, Any?>) {
    val connection = AnalyticsServiceConnection(packageName, eventName, data, {}, { Log.w("trackEvent", it) })
    val intent = Intent("ru.vk.store.provider.analytics.AnalyticsProvider").setPackage("ru.vk.store")
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) Log.w("trackEvent", "no analytics service for $eventName")
}
