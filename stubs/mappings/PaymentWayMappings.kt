// Stand-in for the payments SDK's switch map of a payment way (by its ordinal) to a payment type
package mappings

object PaymentWayMappings {
    @JvmField val byPaymentWay = intArrayOf(1, 2, 3, 4, 5, 6)
}
