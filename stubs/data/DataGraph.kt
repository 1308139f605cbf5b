// Stand-in for the payments SDK's data graph: the providers of its clients and stores
package data

import javax.inject.Provider

class DataGraph(
    @JvmField val purchaseClient: Provider<*>,
    @JvmField val purchasesClient: Provider<*>,
    @JvmField val databaseHelper: Provider<*>,
    @JvmField val invoiceClient: Provider<*>,
    @JvmField val fileStore: Provider<*>,
)
