// Stand-in for an SDK's dependency graph, which creates its services on first use
package di

import services.AppServices

class AppGraph private constructor() {
    val servicesLazy = lazy { AppServices() }

    companion object {
        private val graph = AppGraph()

        fun get() = graph
    }
}
