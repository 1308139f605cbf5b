/*
 * Holds a purchase's details and overrides hashCode and toString so the Int codes productType and
 * purchaseState go through BitUtils and EnumNames. Equality stays the data class default,
 * comparing the raw Ints. The custom hashCode keeps that contract, because equal codes always give
 * equal ordinals. toString labels the object Purchase, not Purchase2.
 */
package purchase

import enumnames.EnumNames
import enums.BitUtils
import java.util.Date

data class Purchase2(
        val applicationCode: String?,
        val purchaseId: String?,
        val productId: String?,
        val productType: Int,
        val invoiceId: String?,
        val description: String?,
        val language: String?,
        val purchaseTime: Date?,
        val orderId: String?,
        val amountLabel: String?,
        val amount: Int?,
        val currency: String?,
        val quantity: Int?,
        val purchaseState: Int,
        val developerPayload: String?
) {

    // productType and purchaseState hold enum codes; 0 stands for no value.
    override fun hashCode(): Int {
        // Starts from applicationCode's hash, with null counting as 0, then folds in each field in
        // declaration order as result * 31 + hash. If every nullable field is null and both codes
        // are 0, the result is 0.
        var result = applicationCode?.hashCode() ?: 0
        result = result * 31 + (purchaseId?.hashCode() ?: 0)
        result = result * 31 + (productId?.hashCode() ?: 0)
        // A productType of 0 adds 0 without calling BitUtils; otherwise the code's ordinal is
        // added, not its raw value.
        result = result * 31 + (if (productType == 0) 0 else BitUtils.ordinal(productType))
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (language?.hashCode() ?: 0)
        // purchaseTime contributes its Date hash, so two equal dates always add the same value.
        result = result * 31 + (purchaseTime?.hashCode() ?: 0)
        result = result * 31 + (orderId?.hashCode() ?: 0)
        result = result * 31 + (amountLabel?.hashCode() ?: 0)
        result = result * 31 + (amount?.hashCode() ?: 0)
        result = result * 31 + (currency?.hashCode() ?: 0)
        result = result * 31 + (quantity?.hashCode() ?: 0)
        // purchaseState follows the same rule as productType: 0 adds 0, and any other code adds
        // its BitUtils ordinal.
        result = result * 31 + (if (purchaseState == 0) 0 else BitUtils.ordinal(purchaseState))
        result = result * 31 + (developerPayload?.hashCode() ?: 0)
        return result
    }

    /**
     * The two code fields are printed through EnumNames as readable names, not as raw Ints; all
     * other fields print their own string form.
     */
    override fun toString(): String =
        "Purchase(applicationCode=$applicationCode, purchaseId=$purchaseId, productId=$productId, " +
            "productType=${EnumNames.productTypeName(productType)}, invoiceId=$invoiceId, " +
            "description=$description, language=$language, purchaseTime=$purchaseTime, orderId=$orderId, " +
            "amountLabel=$amountLabel, amount=$amount, currency=$currency, quantity=$quantity, " +
            "purchaseState=${EnumNames.purchaseStateName(purchaseState)}, developerPayload=$developerPayload)"
}
