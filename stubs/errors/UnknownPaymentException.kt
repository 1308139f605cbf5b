// Stand-in for the payments SDK's error of a payment that ended in an unknown state
package errors

class UnknownPaymentException : Exception("The payment ended in an unknown state")
