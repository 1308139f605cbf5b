// Stand-ins for the payments SDK's generated holders (switching providers, see common.SwitchProvider)
package holder

import common.SwitchProvider
import javax.inject.Provider

class HolderFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)

class LazyHolderB(vararg dependencies: Any?) : SwitchProvider(*dependencies)

/** Without arguments, a provider whose target is set once the bindings holding it exist (Dagger's DelegateFactory). */
class LazyHolder(vararg dependencies: Any?) : SwitchProvider(*dependencies) {
    /**
     * Reassignable; Dagger's DelegateFactory.setDelegate throws if a delegate is set.
     */
    @JvmField var provider: Provider<*>? = null

    override fun get(): Any? = if (dependencies.isEmpty()) checkNotNull(provider).get() else super.get()
}
