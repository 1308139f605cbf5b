// Stand-in for the payments SDK's payment method a widget selects
package app.payment.method

enum class PaymentMethod { SBOLPAY, TINKOFF, WEBPAY }
