// Stand-ins for the RuStore billing SDK's graph factories: thin, each gives the module it was handed.
package factories

import di.TaggedFactory
import graph.GraphModule
import javax.inject.Provider

class ModuleFactory(graph: GraphModule, private val module: Provider<*>, kind: Int) : Provider<Any?> {
    override fun get() = module.get()
}

class SimpleFactory(kind: Int, private val factory: TaggedFactory) : Provider<Any?> {
    override fun get() = factory
}

class CompositeFactory(graph: GraphModule, private val module: Provider<*>, vararg dependencies: Any?) : Provider<Any?> {
    override fun get() = module.get()
}
