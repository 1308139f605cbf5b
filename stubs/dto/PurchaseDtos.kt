// Stand-in for the store SDK's response bodies of the applications and purchases API
package dto

import domain.ApplicationInfo
import domain.ApplicationPurchaseInfo
import enumnames.EnumNames
import errors.ErrorJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mapping.DomainMapper
import mapping.ServiceCaller
import model.ConfigResult
import model.ProfileResult
import model.PurchaseListResult
import model.PurchaseResult
import model.ServiceResult
import purchase.Purchase2
import java.util.Date

@Serializable
class ApplicationResponse(
    @SerialName("application_code") val code: String? = null,
    @SerialName("application_name") val name: String? = null,
    val error: ErrorJson? = null,
) : DomainMapper {
    /**
     * The request id of the result is taken from the context's details, not from the body.
     */
    override fun toDomain(context: request.RequestContext) = ApplicationInfo(context.details, code, name, error)
}

@Serializable
class PurchaseInfoResponse(
    @SerialName("purchase_id") val purchaseId: String? = null,
    @SerialName("invoice_id") val invoiceId: String? = null,
    @SerialName("purchase_state") val purchaseState: String? = null,
    val error: ErrorJson? = null,
) : DomainMapper {
    override fun toDomain(context: request.RequestContext) =
        ApplicationPurchaseInfo(context.details, purchaseId, invoiceId, purchaseState, error)
}

@Serializable
class PurchaseJson(
    @SerialName("application_code") val applicationCode: String? = null,
    @SerialName("purchase_id") val purchaseId: String? = null,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("product_type") val productType: String? = null,
    @SerialName("invoice_id") val invoiceId: String? = null,
    val description: String? = null,
    val language: String? = null,
    @SerialName("purchase_time") val purchaseTime: Long? = null,
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("amount_label") val amountLabel: String? = null,
    val amount: Int? = null,
    val currency: String? = null,
    val quantity: Int? = null,
    @SerialName("purchase_state") val purchaseState: String? = null,
    @SerialName("developer_payload") val developerPayload: String? = null,
) {
    /**
     * Type and state names become their place in EnumNames' lists plus one, so "CONSUMABLE" gives
     * 2, and a null or unlisted name gives 0; purchaseTime is read as epoch milliseconds for Date.
     */
    fun toPurchase() = Purchase2(
        applicationCode, purchaseId, productId, EnumNames.code(EnumNames.productTypes, productType), invoiceId,
        description, language, purchaseTime?.let(::Date), orderId, amountLabel, amount, currency, quantity,
        EnumNames.code(EnumNames.purchaseStates, purchaseState), developerPayload,
    )
}

@Serializable
class PurchaseListService(val purchases: List<PurchaseJson> = emptyList(), val error: ErrorJson? = null) : ServiceCaller {
    override fun call(context: context.RequestContext) = PurchaseListResult(context.value, purchases.map { it.toPurchase() }, error)
}

@Serializable
class ServiceHolder(val purchases: List<PurchaseJson> = emptyList(), val error: ErrorJson? = null) : ServiceCaller {
    /**
     * Holds the same body as PurchaseListService but wraps the converted purchases in a
     * ServiceResult.
     */
    override fun call(context: context.RequestContext) = ServiceResult(context.value, purchases.map { it.toPurchase() }, error)
}

@Serializable
class PurchaseService(val purchase: PurchaseJson? = null, val error: ErrorJson? = null) : ServiceCaller {
    override fun call(context: context.RequestContext) = PurchaseResult(context.value, purchase?.toPurchase(), error)
}

@Serializable
class ConfigService(val settings: Map<String, String> = emptyMap(), val error: ErrorJson? = null) : ServiceCaller {
    override fun call(context: context.RequestContext) = ConfigResult(context.value, settings, error)
}

@Serializable
class ProfileService(@SerialName("user_id") val userId: String? = null, val error: ErrorJson? = null) : ServiceCaller {
    override fun call(context: context.RequestContext) = ProfileResult(context.value, userId, error)
}
