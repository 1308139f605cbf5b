// Stand-in for androidx concurrent's CallbackToFutureAdapter: a resolver attaches a completer.
package futures

interface CompleterResolver {
    fun attach(completer: FutureCompleter): Any?
}

/**
 * Has no methods, unlike CallbackToFutureAdapter.Completer, which completes its future through
 * set, setException and setCancelled.
 */
class FutureCompleter
