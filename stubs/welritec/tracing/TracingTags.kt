// Stand-in for the payments SDK's tracing tags of requests
package welritec.tracing

object TracingTags {
    const val purchaseTag = "purchases"
}
