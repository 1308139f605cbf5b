/*
 * Wraps a ProductInfo and reads its productId once, when the entry is built.
 */
package product

import com.huawei.hms.iap.entity.ProductInfo

/** A product of the Huawei catalogue, by its id. */
class ProductEntry(val info: ProductInfo) {
    val productId: String = info.productId
}
