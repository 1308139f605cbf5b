// Stand-in for the payments SDK's analytics events of a payment's end
package analytics

object PaymentCancelledEvent

object PaymentFailedEvent
