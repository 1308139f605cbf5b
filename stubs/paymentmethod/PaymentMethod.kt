// Stand-in for the payments SDK's payment methods a user can pay an invoice with
package paymentmethod

sealed class PaymentMethod

data class CardPaymentMethod(val id: String) : PaymentMethod()
data class App2SbolPaymentMethod(val id: String?) : PaymentMethod()
data class NewCardPaymentMethod(val bindCard: Boolean) : PaymentMethod()
data class LoyaltyPaymentMethod(val items: List<LoyaltyItem>) : PaymentMethod()
data class SbpPaymentMethod(val id: String?) : PaymentMethod()
data class MobileBPaymentMethod(val id: String) : PaymentMethod()
data class TinkoffPaymentMethod(val id: String?, val token: String?) : PaymentMethod()

data class LoyaltyItem(val kind: Kind, val type: String, val value: String) {
    enum class Kind { PaymentWithdraw, PrepaymentRecurrent, PaymentAccrue, RecurrentAccrue }
}
