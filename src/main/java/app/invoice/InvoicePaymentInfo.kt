/*
 * Holds an invoice's payment details: card, payment system, operator, payment method, bank, device
 * and loyalty data.
 */
package app.invoice

import invoice.LoyaltyInfoJson

/**
 * Every field is nullable, so any part may be absent and readers must handle null.
 */
public data class InvoicePaymentInfo(
    val paymentDate: String?,
    val paymentId: String?,
    val maskedPan: String?,
    val expirationDate: String?,
    val cardholderName: String?,
    val cardImage: String?,
    val paymentSystem: String?,
    val paymentSystemImage: String?,
    val paymentOperator: String?,
    val paymentOperatorImage: String?,
    val paymentParams: InvoicePaymentParams?,
    val paymentWay: String?,
    val paymentWayCode: String?,
    val paymentWayLogo: String?,
    val bankInfo: BankInfo?,
    val deviceInfo: DeviceInfo?,
    val loyaltyInfo: LoyaltyInfoJson?
)
