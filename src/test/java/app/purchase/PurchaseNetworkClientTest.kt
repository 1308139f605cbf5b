/*
 * Checks the two purchase clients against a local PaymentsServer: which path and query each call
 * sends, and how the JSON answer is parsed. Both clients share one NetworkClient made with the app
 * id "shop", which the v2 path also carries.
 */
package app.purchase

import app.purchase.network.PurchasesNetworkClient
import app.purchase.network.PurchasesUrlPathProvider
import domain.ApplicationPurchaseInfo
import info.InfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import network.NetworkClient
import paymentsapi.PaymentsServer
import testing.Payments

@RunWith(RobolectricTestRunner::class)
class PurchaseNetworkClientTest {
    private val server = PaymentsServer()
    private val network = NetworkClient(server.url, "shop")

    @After
    fun stop() = server.close()

    @Test
    fun readsPurchaseInfoV1() = runBlocking {
        server.bodies["gmarkt/v1/applications/purchases/p1"] = """{"purchase_id":"p1","invoice_id":"7","purchase_state":"PAID"}"""
        val client = PurchaseNetworkClient(ApplicationsUrlPathProvider(), network, Payments.json, platform.LoggerFactory())
        // The v1 query always asks for purchase_state=INVOICE_CREATED; the wait argument only
        // appends wait=30 after it.
        val info = client.getPurchaseInfo("p1", 30) as ApplicationPurchaseInfo
        assertEquals(listOf("p1", "7", "PAID"), listOf(info.purchaseId, info.invoiceId, info.purchaseState))
        assertEquals("GET gmarkt/v1/applications/purchases/p1?purchase_state=INVOICE_CREATED&wait=30", server.requests.last())
        // No wait: the query has none
        client.getPurchaseInfo("p1", null)
        assertEquals("GET gmarkt/v1/applications/purchases/p1?purchase_state=INVOICE_CREATED", server.requests.last())
    }

    @Test
    fun readsPurchasesV2() = runBlocking {
        server.bodies["gmarkt/v2/applications/shop/purchases/p1"] = """{"purchases":[{"purchase_id":"p1","product_id":"gold",
            "product_type":"CONSUMABLE","purchase_state":"PAID","amount":9900,"purchase_time":0}]}"""
        val client = PurchasesNetworkClient(PurchasesUrlPathProvider(), network,
            InfoProvider(RuntimeEnvironment.getApplication(), "shop"), Payments.json, platform.LoggerFactory())
        // The state argument 4 is sent as purchase_state=PAID, and "PAID" in the answer comes back
        // as purchaseState 4, with CONSUMABLE read as productType 2.
        val result = client.fetchPurchase("p1", 4, null)
        assertEquals("GET gmarkt/v2/applications/shop/purchases/p1?purchase_state=PAID", server.requests.last())
        // appId comes from the InfoProvider, since the answer has no such field.
        assertEquals("shop", result.appId)
        val purchase = result.purchases.single()
        assertEquals(listOf(2, 4), listOf(purchase.productType, purchase.purchaseState))
        // invoice_id is missing from the answer, so it is parsed as null.
        assertEquals(true, purchase.toString().contains("productType=CONSUMABLE, invoiceId=null"))
        // A state of 0 adds no purchase_state, leaving only wait=5 in the query.
        client.fetchPurchase("p1", 0, 5)
        assertEquals("GET gmarkt/v2/applications/shop/purchases/p1?wait=5", server.requests.last())
    }
}
