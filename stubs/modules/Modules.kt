// Stand-ins for the RuStore billing SDK's graph modules (the repositories are the stand-in store) and
// the payments SDK's generated module providers (see common.SwitchProvider).
package modules

import android.content.Context
import common.SwitchProvider
import javax.inject.Provider
import purchase.BillingRepository

class ContextModule(val context: Context)

class CoreModule(vararg val dependencies: Any?) {
    val syncRepositoryProvider = Provider { BillingRepository }
    val purchaseRepositoryProvider = Provider { BillingRepository }
}

class InfoModule(vararg val providers: Any?)

class NetworkModule(vararg val parts: Any?)

class PaymentModule(vararg val parts: Any?) {
    val paymentRepositoryProvider = Provider { BillingRepository }
}

class ModuleProvider(vararg dependencies: Any?) : SwitchProvider(*dependencies)
