// Stand-in for the RuStore billing SDK's client factory (thin: the stand-in has no server to call).
package client

import graph.GraphModule
import javax.inject.Provider

class ClientFactory(graph: GraphModule, private val factory: Provider<*>, vararg dependencies: Provider<*>) : Provider<Any?> {
    override fun get() = factory.get()
}
