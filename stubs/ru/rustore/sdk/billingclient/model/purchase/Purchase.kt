// Stand-in for the RuStore billing SDK's purchase model: the members the app reads.
package ru.rustore.sdk.billingclient.model.purchase

import ru.rustore.sdk.billingclient.model.product.ProductType
import java.util.Date

class Purchase(
    val purchaseId: String?,
    val productId: String,
    val productType: ProductType?,
    val invoiceId: String?,
    val description: String?,
    val language: String?,
    val purchaseTime: Date?,
    val orderId: String?,
    val amountLabel: String?,
    val amount: Int?,
    val currency: String?,
    val quantity: Int?,
    val purchaseState: PurchaseState?,
    val developerPayload: String?,
    val subscriptionToken: String?,
)

/**
 * Only PAID and CONSUMED here; RuStore's real PurchaseState also has CREATED, CANCELLED and
 * others.
 */
enum class PurchaseState { PAID, CONSUMED }
