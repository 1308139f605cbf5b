// Stand-in for the RuStore billing SDK's purchase layer. BillingRepository stands for the store's
// server: it knows the products put in its catalogue and answers "not paid" unless a test's own
// call (pay) says the user pays.
package purchase

import android.content.Context
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.product.ProductType
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import wrapper.ServiceWrapper
import java.util.Date
import java.util.UUID

object BillingRepository {
    private val products = LinkedHashMap<String, Product>()
    private val paying = HashSet<String>()
    private val purchases = HashMap<String, Purchase>()

    @JvmStatic
    @Synchronized
    fun addProduct(product: Product) {
        products[product.productId] = product
    }

    /** The user pays for the next purchase of the product. */
    @JvmStatic
    @Synchronized
    fun pay(productId: String) {
        paying += productId
    }

    @Synchronized
    fun products(productIds: List<String?>) = productIds.mapNotNull { products[it] }

    /** The paid purchase, or null where the user did not pay. */
    @Synchronized
    fun purchase(productId: String): Purchase? {
        val product = products[productId] ?: throw IllegalArgumentException("Unknown product $productId")
        if (!paying.remove(productId)) return null
        val id = UUID.randomUUID().toString()
        return Purchase(id, productId, ProductType.CONSUMABLE, id, product.description, null, Date(), id, null,
            product.price, product.currency, 1, PurchaseState.PAID, null, null).also { purchases[id] = it }
    }

    @Synchronized
    fun consume(purchaseId: String) {
        purchases.remove(purchaseId) ?: throw IllegalArgumentException("Unknown purchase $purchaseId")
    }
}

class PurchaseInteractor(val purchaseRepository: BillingRepository, val paymentRepository: BillingRepository, packageName: String, context: Context)

class PurchaseProductBlock(private val interactor: PurchaseInteractor, private val productId: String, vararg options: Any?) : suspend () -> Any? {
    override suspend fun invoke() = interactor.paymentRepository.purchase(productId)
}

class ConsumePurchaseBlock(private val interactor: PurchaseInteractor, private val purchaseId: String, continuation: Any?) : suspend () -> Any? {
    override suspend fun invoke() = interactor.purchaseRepository.consume(purchaseId)
}

class SyncPurchasesBlock(private val service: ServiceWrapper, private val productIds: List<String?>, continuation: Any?) : suspend () -> Any? {
    override suspend fun invoke() = (service.service as BillingRepository).products(productIds)
}
