package serializer

import metricsdata.MetricsEvent
import org.json.JSONObject

// Stand-in for the RuStore metrics SDK's event serializer: the event as JSON text.
object MetricsEventSerializer {
    fun serialize(event: MetricsEvent): String = JSONObject().put("name", event.name).toString()
}
