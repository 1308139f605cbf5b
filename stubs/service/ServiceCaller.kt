// Stand-in for the payments SDK's response DTO that maps itself to a domain result
package service

import callcontext.RequestContext

interface ServiceCaller {
    fun execute(context: RequestContext): Any
}
