// Stand-in for the payments SDK's outcome of a payment, as a bank app returns it
package payment

interface PaymentOutcome
