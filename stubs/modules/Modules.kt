// Stand-ins for the RuStore billing SDK's graph modules; the repositories are the stand-in store.
package modules

import android.content.Context
import javax.inject.Provider
import logging.TaggedLogger
import purchase.BillingRepository

class ContextModule(val context: Context)

class CoreModule(val logger: TaggedLogger) {
    val syncRepositoryProvider = Provider { BillingRepository }
    val purchaseRepositoryProvider = Provider { BillingRepository }
}

class InfoModule(vararg val providers: Any?)

class NetworkModule(vararg val parts: Any?)

class PaymentModule(vararg val parts: Any?) {
    val paymentRepositoryProvider = Provider { BillingRepository }
}
