// Stand-in for the RuStore billing SDK's product model: the members the app reads.
package ru.rustore.sdk.billingclient.model.product

/** A product of the app's catalogue; price in the currency's smallest unit. */
class Product(val productId: String, val title: String?, val description: String?, val currency: String?, val price: Int?)

enum class ProductType { NON_CONSUMABLE, CONSUMABLE }
