// Stand-in for the payments SDK's payment outcomes and statuses
package outcome

import payment.PaymentOutcome

enum class PaymentStatus { SUCCESS, CANCELLED, FAILED }

data class StatusOutcome(val status: PaymentStatus) : PaymentOutcome

object CompletedOutcome : PaymentOutcome

data class PendingOutcome(val shouldClose: Boolean) : PaymentOutcome

object ErrorOutcome : PaymentOutcome
