/*
 * Holds a created purchase's id plus an invoice id that may be null.
 */
package purchase

data class CreatedPurchaseInfo(val purchaseId: String, val invoiceId: String?)
