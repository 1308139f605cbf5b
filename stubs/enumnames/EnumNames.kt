// Stand-in for the store SDK's names of the enums that travel as ints (1 the first constant, 0 none)
package enumnames

object EnumNames {
    val productTypes = listOf("NON_CONSUMABLE", "CONSUMABLE", "SUBSCRIPTION")
    val purchaseStates = listOf(
        "CREATED", "INVOICE_CREATED", "CONFIRMED", "PAID", "CANCELLED", "CONSUMED", "CLOSED", "PAUSED", "TERMINATED",
    )

    @JvmStatic
    fun productTypeName(code: Int) = if (code == 0) "null" else productTypes[code - 1]

    @JvmStatic
    fun purchaseStateName(code: Int) = if (code == 0) "null" else purchaseStates[code - 1]

    /** The code of a name in names; 0 for null or an unknown name. */
    fun code(names: List<String>, name: String?) = names.indexOf(name) + 1
}
