// Stand-in for the payments SDK's purchase screen model: the purchase's states
package app.purchase.flow

import kotlinx.coroutines.flow.Flow

class PurchaseViewModel(val purchaseFlow: Flow<Any?>)
