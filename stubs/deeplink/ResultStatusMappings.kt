// Stand-in for the payments SDK's switch map of a payment error's status (by its ordinal)
package deeplink

object ResultStatusMappings {
    @JvmField val byStatus = intArrayOf(1, 2, 3, 4)
}
