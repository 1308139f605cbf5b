// Stand-in for the payments SDK's generated switching providers (Dagger's SwitchingProvider shape):
// each holds the providers of its binding's dependencies, the binding's number last. The payment UI
// screens those bindings build are not in this build and nothing asks them for a value, so get() refuses.
package common

import inject.provider.ScopedProvider

open class SwitchProvider(vararg val dependencies: Any?) : ScopedProvider {
    override fun get(): Any? = throw UnsupportedOperationException("payment UI binding ${dependencies.lastOrNull()}")
}
