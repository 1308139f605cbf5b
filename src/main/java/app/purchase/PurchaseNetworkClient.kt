package app.purchase

import app.dispatch.logDebug
import logging.LoggerFactory
import network.NetworkClient
import enumnames.EnumNames
import query.QueryEncoder
import json.JsonSerializer

class PurchaseNetworkClient(
    val pathProvider: ApplicationsUrlPathProvider,
    val networkClient: NetworkClient,
    val json: JsonSerializer,
    loggerFactory: LoggerFactory,
) {

    val logger = loggerFactory.create("ApplicationsNetworkClientImpl")

    suspend fun getPurchaseInfo(purchaseId: String, waitSec: Int?): Any? {
        // A Function0 is passed rather than a finished string, so building the message is left to
        // the logging call.
        logDebug(
            logger,
            PurchaseRequestDescriber(purchaseId, waitSec) as () -> String?
        )

        val queryParams = arrayListOf(
            Pair("purchase_state", EnumNames.purchaseStateName(2))
        )
        // A null wait is left out of the query, as the v2 client does.
        waitSec?.let { queryParams.add(Pair("wait", it.toString())) }

        val requestUrl = buildString {
            append("gmarkt/v1/applications/purchases/$purchaseId")
            // The list always holds the state pair, so the "?" and query string are always appended.
            if (queryParams.isNotEmpty()) {
                append("?")
                append(QueryEncoder.encode(queryParams))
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
