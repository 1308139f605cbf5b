// Stand-in for the RuStore review SDK's metrics: an event goes to the store app's analytics service
package app.metrics

import android.content.Context
import welritec.events.trackEvent

data class AnalyticsEvent(val name: String, val data: Map<String, Any?>)

class MetricsClient(private val context: Context) {
    fun send(event: AnalyticsEvent) = trackEvent(context, context.packageName, event.name, event.data)
}
