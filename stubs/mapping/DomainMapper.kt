// Stand-in for the store SDK's response DTO that maps itself to a domain object
package mapping

import request.RequestContext

interface DomainMapper {
    fun toDomain(context: RequestContext): Any
}
