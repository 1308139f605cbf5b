package app.invoice2

import app.invoice.BankInfo
import app.invoice.DeviceInfo
import app.invoice.InvoicePaymentInfo
import app.invoice.InvoicePaymentParams
import errors.ErrorJson
import invoice.CardJson
import invoice.Deeplink
import invoice.GetInvoiceJson
import invoice.InvoicePaymentInfoJson
import invoice.InvoicePaymentMethodJson
import invoice.InvoiceStatus
import invoice.LoyaltyInfoJson
import invoice.PaymentType
import invoice.PaymentUrl

/**
 * The invoice as getInvoiceDetails loaded it; map turns it into the domain Invoice.
 */
class InvoiceDetailsResponse(val invoice: GetInvoiceJson) {
    /**
     * Null when the response has no inner invoice or no order, which makes all four order fields
     * of map null.
     */
    val order get() = invoice.invoice?.order

    /** The loyalty points the payment info offers, if any. */
    val loyaltyInfoState get() = invoice.paymentInfo?.loyaltyInfo

    /** withCards false leaves the items empty; the state of a fresh invoice is 3, loaded. */
    fun map(invoiceId: String, withCards: Boolean, needRefreshStatus: Boolean) = Invoice(
        invoiceId, 3, needRefreshStatus, invoice.applicationCode, invoice.applicationName, invoice.invoiceDate,
        invoice.invoiceStatus, invoice.image, order?.id, order?.amount, order?.currency, order?.description,
        if (withCards) invoice.cards.orEmpty() else emptyList(),
        invoice.paymentMethods?.methods.orEmpty(), invoice.paymentInfo?.toDomain(), invoice.error,
    )
}

/**
 * Gives the loyalty service code, or none when the info or its code is null.
 */
fun LoyaltyInfoJson?.toStringTag() = this?.serviceCode ?: "none"

/** The payment info with its payment params folded into one object: the last of each kind wins. */
fun InvoicePaymentInfoJson.toDomain() = InvoicePaymentInfo(
    paymentDate, paymentId, maskedPan, expirationDate, cardholderName, cardImage, paymentSystem,
    paymentSystemImage, paymentOperator, paymentOperatorImage,
    paymentParams?.let { params ->
        InvoicePaymentParams(
            params.filterIsInstance<PaymentType>().lastOrNull()?.value,
            params.filterIsInstance<PaymentUrl>().lastOrNull()?.value,
            params.filterIsInstance<Deeplink>().lastOrNull()?.value,
        )
    },
    paymentWay, paymentWayCode, paymentWayLogo,
    bankInfo?.let { BankInfo(it.bankName, it.bankLogoUrl) },
    deviceInfo?.let { DeviceInfo(it.deviceName, it.deviceOs) },
    loyaltyInfo,
)

/** An invoice; items are the user's saved cards. */
data class Invoice(
    val id: String,
    val state: Int,
    val needRefreshStatus: Boolean,
    val applicationCode: String?,
    val applicationName: String?,
    val date: String?,
    val status: InvoiceStatus?,
    val image: String?,
    val orderId: String?,
    val amount: Long?,
    val currency: String?,
    val description: String?,
    val items: List<CardJson>,
    val paymentMethods: List<InvoicePaymentMethodJson>,
    val paymentInfo: InvoicePaymentInfo?,
    val error: ErrorJson?,
) {
    // Changes only the state. Every other field, lists included, is carried over as the same
    // reference.
    fun copyWithState(state: Int) = copy(state = state)
}
