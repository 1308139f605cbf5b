// Stand-in for the payments SDK's ways to pay
package welritec.model.payment

enum class PaymentWay { CARD, MOBILE, WEBPAY, TINKOFF, SBOLPAY, BISTRO }
