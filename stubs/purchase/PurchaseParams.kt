package purchase

// Stand-in for the RuStore billing SDK's purchase request parameters.
class PurchaseParams(val productId: String, val orderId: String?, val quantity: Int?, val developerPayload: String?)
