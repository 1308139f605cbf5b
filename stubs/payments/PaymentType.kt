// Stand-in for the payments SDK's payment types reported to the host app
package payments

enum class PaymentType { CARD, MOBILE, WEBPAY, TINKOFF, SBOLPAY, BISTRO }
