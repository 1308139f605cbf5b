// Stand-in for the store SDK's response DTO that maps itself to a result
package mapping

import context.RequestContext

interface ServiceCaller {
    fun call(context: RequestContext): Any
}
