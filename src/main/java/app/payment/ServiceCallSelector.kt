/*
 * Turns a raw HTTP response into a payment result for NetworkClient. ResponseDecoder builds a
 * ServiceCaller from a spec class, the owner's serializers module and json, and the response body.
 * The caller runs with the session token taken from the request, and its result is cast to the
 * type that matches the spec. The kind passed at construction fixes which spec is used for every
 * request this instance handles.
 */
package app.payment

import callcontext.RequestContext
import invoice.InvoiceAcquiringSpec
import invoice.LoyaltyCallSpec
import invoice.PaymentCallSpec
import invoice.SbpCallSpec
import json.JsonSerializerImpl
import decoding.ResponseDecoder
import network.HttpRequest
import network.ServiceFunction
import result.CardPaymentResult
import result.LoyaltyPaymentResult
import result.PaymentResult
import result.SbpPaymentResult
import service.ServiceCaller

/**
 * Chooses the service spec that decodes a response based on kind. Every branch builds a caller
 * from owner's codec and the request body, then runs it with the session token.
 */
class ServiceCallSelector(
    val owner: InvoiceNetworkClient,
    val kind: Int
) : ServiceFunction {

    /**
     * Kinds 0, 1 and 3 use InvoiceAcquiringSpec and return CardPaymentResult. Kind 2 uses
     * PaymentCallSpec and kind 4 uses SbpCallSpec. Any other value, including negatives, falls
     * through to LoyaltyCallSpec.
     */
    override fun invoke(request: HttpRequest): Any {
        return when (kind) {
            // Throws ClassCastException if owner.json is not a JsonSerializerImpl, or if the caller returns
            // a type other than the one cast to.
            0 -> (ResponseDecoder.decode(
                InvoiceAcquiringSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as CardPaymentResult
            1 -> (ResponseDecoder.decode(
                InvoiceAcquiringSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as CardPaymentResult
            // InvoiceNetworkClient.submitInvoicePayment passes kind 2, so this branch handles
            // payment submissions.
            2 -> (ResponseDecoder.decode(
                PaymentCallSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as PaymentResult
            3 -> (ResponseDecoder.decode(
                InvoiceAcquiringSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as CardPaymentResult
            // Decodes with SbpCallSpec and returns SbpPaymentResult.
            4 -> (ResponseDecoder.decode(
                SbpCallSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as SbpPaymentResult
            else -> (ResponseDecoder.decode(
                LoyaltyCallSpec::class.java,
                (owner.json as JsonSerializerImpl).settings.serializersModule,
                owner.json,
                (request.body)
            ) as ServiceCaller).execute(RequestContext(request.call.session.token)) as LoyaltyPaymentResult
        }
    }
}
