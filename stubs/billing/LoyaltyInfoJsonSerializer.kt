// Stand-in for the RuStore billing SDK's client: it holds the graph's services and takes the
// deeplink that brings the user back from a payment.
package billing

import android.content.Intent
import core.ActivityTracker
import holder.ComponentBundle

class LoyaltyInfoJsonSerializer {
    var deeplink: String? = null
    var components: ComponentBundle? = null
    var reviews: Any? = null
    var purchaseService: Any? = null

    fun handleIntent(intent: Intent?) {
        val data = intent?.dataString ?: return
        if (deeplink != null && data.startsWith(deeplink!!)) ActivityTracker.holder.pendingResult = data
    }
}
