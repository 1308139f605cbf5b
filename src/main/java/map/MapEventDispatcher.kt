/*
 * Implements one single-argument function type whose behaviour depends on dispatchId, forwarding
 * the argument to a method on the receiver or computing a value from it. Each branch casts both
 * receiver and value to the types that id expects, so pairing an id with the wrong receiver or
 * argument fails with a ClassCastException. Most branches return Unit. Id 14 returns the result of
 * a network request, id 20 returns a PaymentType, and every unlisted id returns a StringParser
 * result. Ids 2, 3 and 4 all reach LocationController.onSensorsEvent, which is how the sensor
 * subscriptions made by that controller deliver vectors.
 */
package map

import accuracy.AccuracyCircleAdapter
import checkout.CheckoutController
import lansario.DeeplinkViewModel
import deeplink.ResultStatusMappings
import enums.BitUtils
import geo.GeoLocation
import geo.Vector3
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import location.LocationEvent
import app.dispatch.logDebug
import mappings.PaymentWayMappings
import mylocation.MapBottomSheetAdapter
import mylocation.MyLocationButtonEvent
import network.NetworkRequests
import parsing.StringParser
import paymentresults.CodeResult
import paymentresults.ErrorResult
import paymentresults.FinishResult
import paymentresults.StateUpdate
import payments.PaymentType
import welritec.model.payment.PaymentWay
import app.purchase.network.PurchasesNetworkClient
import app.purchase.network.ServiceResolver
import router.RouterMapApi
import webpayment.WebPaymentViewModel

// Function reference whose target is chosen by dispatchId.
class MapEventDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val dispatchId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The receiver comes from the FunctionReferenceImpl constructor argument, so it is fixed for
     * the life of this object.
     */
    override fun invoke(value: Any?): Any? {
        when (dispatchId) {
            // Several ids share one target, so different subscriptions can reuse the same handler
            // method.
            0, 5 -> {
                (receiver as LocationController).onLocationStateChanged(value as LocationEvent)
                return Unit
            }
            1, 6 -> {
                (receiver as LocationController).onLocationButtonClicked(value as MyLocationButtonEvent)
                return Unit
            }
            2, 3, 4 -> {
                (receiver as LocationController).onSensorsEvent(value as Vector3)
                return Unit
            }
            7 -> {
                val error = value as ErrorResult
                val controller = receiver as DeeplinkViewModel
                // The status ordinal is looked up in ResultStatusMappings.byStatus; 1, 2 and 3
                // pass through unchanged and 4 becomes 5, for example a lookup of 4 reports
                // CodeResult(5). Any other lookup result throws.
                val code = when (ResultStatusMappings.byStatus[BitUtils.ordinal(error.cause.status)]) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                // The code result is reported with 9 and no payment object, unlike the finish
                // result in id 8, which uses 4.
                controller.resultReporter.report(CodeResult(code), 9, null)
                return Unit
            }
            8 -> {
                (receiver as DeeplinkViewModel).resultReporter.report(value as FinishResult, 4, null)
                return Unit
            }
            9, 10 -> {
                (receiver as MapBottomSheetAdapter).onLocationEvent(value as LocationEvent)
                return Unit
            }
            11, 12 -> {
                (receiver as MapBottomSheetAdapter).onGeoLocation(value as GeoLocation)
                return Unit
            }
            13 -> {
                val event = value as MyLocationButtonEvent
                val adapter = receiver as AccuracyCircleAdapter
                // Only a button event whose ordinal is 2 changes the adapter state; every other
                // event leaves it untouched.
                if (event.ordinal == 2) {
                    // By state ordinal, 0 becomes 2, while 1 and 2 stay 1 and 2; any other ordinal
                    // throws.
                    adapter.state = when (BitUtils.ordinal(adapter.state)) {
                        0 -> 2
                        1 -> 1
                        2 -> 2
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            14 -> {
                // The value is a continuation, so this branch serves a suspending call, and its
                // return value goes back to the caller unchanged.
                val continuation = value as Continuation<*>
                val api = receiver as PurchasesNetworkClient
                logDebug(api.logger) { "requesting purchases via network_client" }
                // applicationId fills the %s in the path; for example an id of abc gives
                // gmarkt/v2/applications/abc/purchases.
                val applicationId = api.infoProvider.applicationId
                @Suppress("UNCHECKED_CAST")
                return NetworkRequests.execute(
                    api.networkClient,
                    String.format("gmarkt/v2/applications/%s/purchases", applicationId),
                    5,
                    ServiceResolver(api, 4),
                    continuation as Continuation<Any?>
                )
            }
            // The checkout error is reported with 4 and no payment object.
            15 -> {
                (receiver as CheckoutController).resultReporter.report(value as ErrorResult, 4, null)
                return Unit
            }
            // The checkout finish result uses the same reporter call and 4 as the error case
            // above.
            16 -> {
                (receiver as CheckoutController).resultReporter.report(value as FinishResult, 4, null)
                return Unit
            }
            17 -> {
                val error = value as ErrorResult
                val viewModel = receiver as WebPaymentViewModel
                val paymentViewObject = viewModel.paymentViewObject
                // paymentViewObject is read and the error reported before close() runs; errors are
                // reported with 4.
                viewModel.resultReporter.report(error, 4, paymentViewObject)
                viewModel.close()
                return Unit
            }
            18 -> {
                val result = value as FinishResult
                val viewModel = receiver as WebPaymentViewModel
                val paymentViewObject = viewModel.paymentViewObject
                // A finish result is reported with 7, not the 4 used for errors, and then the view
                // model is closed.
                viewModel.resultReporter.report(result, 7, paymentViewObject)
                viewModel.close()
                return Unit
            }
            19 -> {
                (receiver as WebPaymentViewModel).onStateUpdate(value as StateUpdate)
                return Unit
            }
            20 -> {
                val paymentWay = value as PaymentWay
                // The PaymentWay ordinal is looked up in PaymentWayMappings.byPaymentWay; lookup
                // values 1 to 6 map to a PaymentType, and any other value, including 0, throws.
                return when (PaymentWayMappings.byPaymentWay[paymentWay.ordinal]) {
                    1 -> PaymentType.CARD
                    2 -> PaymentType.MOBILE
                    3 -> PaymentType.WEBPAY
                    4 -> PaymentType.TINKOFF
                    5 -> PaymentType.SBOLPAY
                    6 -> PaymentType.BISTRO
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            21, 22 -> {
                (receiver as RouterMapApi).onLocationEvent(value as LocationEvent)
                return Unit
            }
            else -> {
                // Catches every id not listed above, including negative ones, and needs a String
                // value and a StringParser receiver.
                return StringParser.parse(value as String, receiver as StringParser)
            }
        }
    }
}
