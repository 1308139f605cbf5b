package app.purchase

import app.dispatch.logDebug
import logging.LoggerFactory
import network.NetworkClient
import query.PurchaseStateValues
import query.QueryStrings
import serialization.JsonSerializer

class PurchaseNetworkClient(
    applicationsUrlPathProvider: ApplicationsUrlPathProvider,
    networkClient: NetworkClient,
    json: JsonSerializer,
    loggerFactory: LoggerFactory,
) {

    val pathProvider = applicationsUrlPathProvider
    val networkClient = networkClient
    val json = json
    val logger = loggerFactory.create("ApplicationsNetworkClientImpl")

    suspend fun getPurchaseInfo(purchaseId: String, waitSec: Int?): Any? {
        // A Function0 is passed rather than a finished string, so building the message is left to
        // the logging call.
        logDebug(
            logger,
            PurchaseRequestDescriber(purchaseId, waitSec) as () -> String?
        )

        val queryParams = arrayListOf(
            Pair("purchase_state", PurchaseStateValues.of(2)),
            Pair("wait", waitSec!!.toString())
        )

        val requestUrl = buildString {
            append("gmarkt/v1/applications/purchases/$purchaseId")
            // The list always holds two pairs, so the "?" and query string are always appended.
            if (queryParams.isNotEmpty()) {
                append("?")
                append(QueryStrings.build(queryParams))
            }
        }

        // Parser kind 1 decodes a PurchaseInfoResponse and returns ApplicationPurchaseInfo.
        return networkClient.execute(
            requestUrl,
            1,
            PurchaseInfoParser(this, 1)
        )
    }
}
