// Stand-ins for two SDKs' classes of this name: the payments SDK's response body that maps itself
// to a result, and the RuStore billing SDK's response mapper, which the graph passes on.
package mapping

import di.TaggedFactory
import http.StatusCode

interface ResponseMapper {
    fun map(code: StatusCode): Any?
}

class FactoryResponseMapper(val factory: TaggedFactory)

fun ResponseMapper(factory: TaggedFactory) = FactoryResponseMapper(factory)
