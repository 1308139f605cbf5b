package app.purchase

import decoding.ResponseDecoder
import domain.ApplicationInfo
import domain.ApplicationPurchaseInfo
import dto.ApplicationResponse
import dto.PurchaseInfoResponse
import mapping.DomainMapper
import network.HttpRequest
import network.ServiceFunction
import request.RequestContext
import json.JsonSerializerImpl

/**
 * Decodes a response body and maps it to its domain model; [kind] selects the response type.
 */
class PurchaseInfoParser(
    private val client: PurchaseNetworkClient,
    private val kind: Int,
) : ServiceFunction {

    override fun invoke(request: HttpRequest): Any {
        // getPurchaseInfo passes kind 1, so purchase requests take this branch.
        if (kind != 0) {
            val json = client.json
            // The serializer must be a JsonSerializerImpl so its serializers module can be read;
            // any other implementation fails this cast.
            val response = ResponseDecoder.decode(
                PurchaseInfoResponse::class.java,
                (json as JsonSerializerImpl).settings.serializersModule,
                json,
                request.body
            ) as DomainMapper
            return response.toDomain(RequestContext(request.metadata.requestId.value)) as ApplicationPurchaseInfo
        } else {
            val json = client.json
            val response = ResponseDecoder.decode(
                ApplicationResponse::class.java,
                (json as JsonSerializerImpl).settings.serializersModule,
                json,
                request.body
            ) as DomainMapper
            return response.toDomain(RequestContext(request.metadata.requestId.value)) as ApplicationInfo
        }
    }
}
