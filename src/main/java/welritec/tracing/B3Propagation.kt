/*
 * Formats trace and span ids as a B3 single header, always marked sampled.
 */
package welritec.tracing

data class B3Propagation(val traceId: String, val spanId: String) {
    fun toSingleHeader() = "$traceId-$spanId-1"
}
