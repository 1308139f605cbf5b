// Stand-in for the VK push SDK's metric event
package metricsevents

class MetricEvent(val name: String, val params: Map<String, String>)
