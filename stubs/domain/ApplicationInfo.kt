// Stand-in for the store SDK's application and purchase info domain objects
package domain

import errors.ErrorJson

data class ApplicationInfo(val requestId: String, val code: String?, val name: String?, val error: ErrorJson?)

data class ApplicationPurchaseInfo(
    val requestId: String, val purchaseId: String?, val invoiceId: String?, val purchaseState: String?, val error: ErrorJson?,
)
