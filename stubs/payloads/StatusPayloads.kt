// Stand-in for the payments SDK's content of a payment status screen
package payloads

import outcome.PaymentStatus

data class StatusPayload(val status: PaymentStatus)

object StatusPayloads {
    fun from(status: PaymentStatus) = StatusPayload(status)
}
