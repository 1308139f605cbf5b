/*
 * Turns a response body into a typed result for the network client. The type chosen at
 * construction picks the DTO class; the body is decoded into it with the owner's serializer
 * module; then the decoded object's call produces the result. Type 0 yields a PurchaseListResult,
 * 1 a PurchaseResult, 2 a ConfigResult and 3 a ProfileResult. Any other value falls back to
 * ServiceHolder and ServiceResult.
 */
package app.purchase.network

import context.RequestContext
import dto.ConfigService
import dto.ProfileService
import dto.PurchaseListService
import dto.PurchaseService
import dto.ServiceHolder
import decoding.ResponseDecoder
import mapping.ServiceCaller
import model.ConfigResult
import model.ProfileResult
import model.PurchaseListResult
import model.PurchaseResult
import model.ServiceResult
import network.HttpRequest
import network.ServiceFunction
import json.JsonSerializerImpl

internal class ServiceResolver(
    private val owner: PurchasesNetworkClient,
    // Selects which response model the body is decoded into.
    private val type: Int,
) : ServiceFunction {
    /**
     * Every branch decodes request.body with owner.json, which must be a JsonSerializerImpl or the cast
     * throws, then calls the decoded ServiceCaller with the request's appId.
     */
    override fun invoke(request: HttpRequest): Any? {
        // type is never checked at construction, so an unlisted value such as 7 is not an error
        // and takes the else branch.
        return when (type) {
            // PurchasesNetworkClient.fetchPurchase uses this branch; the final as cast throws
            // ClassCastException if call returns a different model.
            0 -> {
                val json = owner.json
                (ResponseDecoder.decode(PurchaseListService::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ServiceCaller)
                    .call(RequestContext(request.info.app.appId)) as PurchaseListResult
            }
            // As in every branch, the decoded DTO class and the result cast must match, or the
            // cast fails at run time.
            1 -> {
                val json = owner.json
                (ResponseDecoder.decode(PurchaseService::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ServiceCaller)
                    .call(RequestContext(request.info.app.appId)) as PurchaseResult
            }
            2 -> {
                val json = owner.json
                (ResponseDecoder.decode(ConfigService::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ServiceCaller)
                    .call(RequestContext(request.info.app.appId)) as ConfigResult
            }
            3 -> {
                val json = owner.json
                (ResponseDecoder.decode(ProfileService::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ServiceCaller)
                    .call(RequestContext(request.info.app.appId)) as ProfileResult
            }
            else -> {
                // This fallback casts to the general ServiceResult, so any call result of that
                // type passes.
                val json = owner.json
                (ResponseDecoder.decode(ServiceHolder::class.java, (json as JsonSerializerImpl).settings.serializersModule, json, request.body) as ServiceCaller)
                    .call(RequestContext(request.info.app.appId)) as ServiceResult
            }
        }
    }
}
