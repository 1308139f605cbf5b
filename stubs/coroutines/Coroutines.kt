// Kotlin's Continuation and EmptyCoroutineContext under renamed names
package coroutines

typealias Continuation<T> = kotlin.coroutines.Continuation<T>
typealias EmptyContext = kotlin.coroutines.EmptyCoroutineContext
