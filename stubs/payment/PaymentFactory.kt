// Stand-in for the RuStore billing SDK's payment graph factory (thin: gives the module it was handed).
package payment

import graph.GraphModule
import javax.inject.Provider

class PaymentFactory(graph: GraphModule, private val module: Provider<*>, vararg dependencies: Provider<*>) : Provider<Any?> {
    override fun get() = module.get()
}
