// Stand-in for the store SDK's callback of a service connection's state
package connection

fun interface ConnectionCallback {
    fun onStateChanged(connected: Boolean)
}
