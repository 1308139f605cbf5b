// Stand-in for the payments SDK's checkout screen controller
package checkout

import lansario.ResultReporter

class CheckoutController(val resultReporter: ResultReporter)
