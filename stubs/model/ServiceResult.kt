// Stand-in for the store SDK's results of the purchases API
package model

import errors.ErrorJson
import purchase.Purchase2

data class PurchaseListResult(val appId: String, val purchases: List<Purchase2>, val error: ErrorJson?)
data class PurchaseResult(val appId: String, val purchase: Purchase2?, val error: ErrorJson?)
data class ConfigResult(val appId: String, val settings: Map<String, String>, val error: ErrorJson?)
data class ProfileResult(val appId: String, val userId: String?, val error: ErrorJson?)
data class ServiceResult(val appId: String, val purchases: List<Purchase2>, val error: ErrorJson?)
