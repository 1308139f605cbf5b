// Stand-in for Play Billing's logger transport: sends log messages unless it is disabled.
package billinglog

import com.google.android.gms.internal.play_billing.G0_2
import com.google.android.gms.internal.play_billing.m_2
import transport.Transport

class BillingEventTransport {
    var transport: Transport? = null
    var disabled = false

    fun log(message: G0_2) {
        if (disabled) return
        try {
            transport!!.send(message)
        } catch (e: Throwable) {
            m_2.e("BillingLogger", "logging failed.")
        }
    }
}
