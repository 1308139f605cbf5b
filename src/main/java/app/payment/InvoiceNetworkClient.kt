/*
 * Submits invoice payments and loads invoice details through NetworkClient, using invoice paths
 * built by PinPatterns. To pay, submitInvoicePayment first collects device info with
 * buildDeviceInfo. It then reads an optional customer UID from InternalConfig and turns the
 * PaymentMethod subtype into PaymentOption entries. The resulting PaymentRequestBody is serialized
 * and posted, and ServiceCallSelector decodes the response. getInvoiceDetails reads the same
 * invoice path and decodes it with GetInvoiceJsonSerializer. A device id kept in preferences is
 * the one piece of state shared across calls: it is created on first use and reused afterwards.
 */
package app.payment

import app.invoice2.InvoiceDetailsResponse
import deviceinfo.InvoiceDeviceInfo
import invoice.GetInvoiceJsonSerializer
import info.InfoProvider
import json.JsonSerializerImpl
import json.JsonSerializer
import logging.LoggerFactory
import app.dispatch.logDebug
import mapper.JsonMapper
import network.NetworkClient
import paymentmethod.App2SbolPaymentMethod
import paymentmethod.CardPaymentMethod
import paymentmethod.LoyaltyItem
import paymentmethod.LoyaltyPaymentMethod
import paymentmethod.MobileBPaymentMethod
import paymentmethod.NewCardPaymentMethod
import paymentmethod.PaymentMethod
import paymentmethod.SbpPaymentMethod
import paymentmethod.TinkoffPaymentMethod
import requestbody.CustomerUid
import requestbody.PaymentCategory
import requestbody.PaymentOption
import requestbody.PaymentRequestBody
import result.PaymentResult
import kotlinx.serialization.serializer
import java.util.UUID

class InvoiceNetworkClient(
    val invoiceUrlPathProvider: PinPatterns,
    val networkClient: NetworkClient,
    val infoProvider: InfoProvider,
    val paymentRequestBodyEncoder: PaymentRequestBodyEncoder,
    val json: JsonSerializer,
    loggerFactory: LoggerFactory,
) {

    /**
     * The logger tag is fixed and differs from the class name.
     */
    val logger = loggerFactory.create("InvoiceNetworkClientImpl")

    /**
     * Device fields come from infoProvider.user when it and the field are non-null, otherwise from
     * deviceInfoSource. appType, appVersion, language and locale have no fallback, so they are all
     * null when there is no user.
     */
    fun buildDeviceInfo(): InvoiceDeviceInfo {
        val deviceInfoSource = infoProvider.deviceInfoSource
        val user = infoProvider.user
        val osType = user?.platform ?: deviceInfoSource.getOsType()
        val osVersion = user?.osVersion ?: deviceInfoSource.getOsVersion()
        val name = user?.model ?: deviceInfoSource.getName()
        val buildUid = user?.manufacturer ?: deviceInfoSource.getBuildUid()
        val prefs = infoProvider.prefsHolder.prefs
        // The first call generates a random UUID and stores it under PREF_DEVICE_ID, so every
        // later call returns the same id.
        val uid = prefs.getString(PREF_DEVICE_ID, null) ?: run {
            val id = UUID.randomUUID().toString()
            prefs.edit().putString(PREF_DEVICE_ID, id).apply()
            id
        }
        val appType = user?.surface
        val appVersion = user?.appVersion
        val appBuild = infoProvider.appInfo.getAppBuild()
        val language = user?.appName
        val locale = user?.locale
        return InvoiceDeviceInfo(osType, osVersion, name, buildUid, uid, appType, appVersion, language, locale)
    }

    /**
     * Builds the request body for the given method and posts it to the invoice path, returning the
     * decoded PaymentResult.
     */
    suspend fun submitInvoicePayment(invoiceUid: String, paymentMethod: PaymentMethod): PaymentResult {
        logDebug(logger) { "(invoiceUid: $invoiceUid, paymentMethod: $paymentMethod)" }
        val url = invoiceUrlPathProvider.invoice(invoiceUid)
        val deviceInfo = buildDeviceInfo()
        val config = paymentRequestBodyEncoder.internalConfig
        val customUserUid = config.getJsonObject()?.optString("custom_user_uid")
        val lightModeEnabled = config.getJsonObject()?.optBoolean("is_light_mode_enabled")
        // The custom UID is sent only when is_light_mode_enabled is exactly true. A missing config
        // object or flag leaves customerUid null.
        val customUid = if (lightModeEnabled == true) customUserUid else null
        val customerUid = customUid?.let { CustomerUid(it) }
        val deviceInfoDto = JsonMapper.encode(deviceInfo).toMap()
        val category = PaymentCategory.PAYMENT
        // Card and MobileB options carry the method id as their value, and the other single-option
        // methods send "0". For example, NewCardPaymentMethod with bindCard true yields
        // PAYMENT/new/0 followed by BINDING/add/0.
        val options = when (paymentMethod) {
            is CardPaymentMethod -> listOf(PaymentOption(category, "card", paymentMethod.id))
            is App2SbolPaymentMethod -> listOf(PaymentOption(category, "app2sbol", "0"))
            is NewCardPaymentMethod -> {
                val options = listOf(PaymentOption(category, "new", "0"))
                if (paymentMethod.bindCard) {
                    options + PaymentOption(PaymentCategory.BINDING, "add", "0")
                } else {
                    options
                }
            }
            is LoyaltyPaymentMethod -> {
                // Each loyalty item becomes one option whose category depends on its kind, and an
                // empty item list gives an empty option list.
                paymentMethod.items.map { item ->
                    val itemCategory = when (item.kind) {
                        LoyaltyItem.Kind.PaymentWithdraw -> category
                        LoyaltyItem.Kind.PrepaymentRecurrent -> PaymentCategory.PREPARE_PAYMENT
                        LoyaltyItem.Kind.PaymentAccrue -> PaymentCategory.PAYMENT_LOYALTY_POINTS
                        LoyaltyItem.Kind.RecurrentAccrue -> PaymentCategory.RECURRENT_LOYALTY_POINTS
                    }
                    PaymentOption(itemCategory, item.type, item.value)
                }
            }
            is SbpPaymentMethod -> listOf(PaymentOption(category, "sbp", "0"))
            is MobileBPaymentMethod -> listOf(PaymentOption(category, "mobile_b", paymentMethod.id))
            is TinkoffPaymentMethod -> listOf(PaymentOption(category, "tinkoff_p", "0"))
        }
        // The trailing arguments are filled only for the matching subtype: the App2Sbol id, the
        // SBP id, the Tinkoff id and the Tinkoff token. For any other method they are null.
        val body = PaymentRequestBody(
            customerUid,
            deviceInfoDto,
            options,
            (paymentMethod as? App2SbolPaymentMethod)?.id,
            (paymentMethod as? SbpPaymentMethod)?.id,
            (paymentMethod as? TinkoffPaymentMethod)?.id,
            (paymentMethod as? TinkoffPaymentMethod)?.token
        )
        // Throws if the encoder's json is not a JsonSerializerImpl.
        val codec = paymentRequestBodyEncoder.json as JsonSerializerImpl
        // Serializes with the codec's own settings and a serializer from its module, so the
        // configured Json options shape the body.
        val bodyJson = codec.settings.encodeToString(
            codec.settings.serializersModule.serializer<PaymentRequestBody>(),
            body
        )
        // Kind 2 makes ServiceCallSelector decode the response with PaymentCallSpec.
        return networkClient.post(url, 3, bodyJson, ServiceCallSelector(this, 2))
    }

    /** Loads the invoice with its cards, payment methods and payment info. */
    suspend fun getInvoiceDetails(invoiceId: String): InvoiceDetailsResponse =
        networkClient.execute(invoiceUrlPathProvider.invoice(invoiceId), 1) { request ->
            InvoiceDetailsResponse((json as JsonSerializerImpl).settings.decodeFromString(GetInvoiceJsonSerializer, request.body))
        }

    companion object {
        /**
         * Preference key under which the generated device id persists.
         */
        private const val PREF_DEVICE_ID = "device_id"
    }
}
