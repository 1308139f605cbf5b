// Stand-in for the payments SDK's results of a payment request: the invoice's status after it,
// the form to continue on (card, bank app) and the server's error
package result

import errors.ErrorJson
import invoice.InvoiceStatus

open class PaymentResult(val traceId: String?, val status: InvoiceStatus?, val formUrl: String?, val error: ErrorJson?)

class CardPaymentResult(traceId: String?, status: InvoiceStatus?, formUrl: String?, error: ErrorJson?) :
    PaymentResult(traceId, status, formUrl, error)

class SbpPaymentResult(traceId: String?, status: InvoiceStatus?, formUrl: String?, error: ErrorJson?) :
    PaymentResult(traceId, status, formUrl, error)

class LoyaltyPaymentResult(traceId: String?, status: InvoiceStatus?, formUrl: String?, error: ErrorJson?) :
    PaymentResult(traceId, status, formUrl, error)
