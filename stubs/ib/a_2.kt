// Stand-in for kotlinx-coroutines' call of an undelivered-element handler (obfuscated): the handler's
// failure comes back, added to the given one
package ib

object a_2 {
    fun a(handler: (Any?) -> Unit, element: Any?, error: Throwable?): Throwable? = try {
        handler(element)
        error
    } catch (e: Throwable) {
        // Wraps in RuntimeException; kotlinx-coroutines uses its UndeliveredElementException.
        error?.apply { addSuppressed(e) } ?: RuntimeException("Exception in undelivered element handler for $element", e)
    }
}
