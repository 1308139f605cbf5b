// Stand-in for the RuStore billing SDK's service holder.
package wrapper

import holder.ComponentBundle

class ServiceWrapper(val service: Any?) {
    constructor(kind: Int, bundle: ComponentBundle) : this(bundle)
}
