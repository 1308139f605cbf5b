/*
 * Builds the request path for a single purchase of the current application and passes it to the
 * network client. Query parameters are added only when a non-zero state or a wait limit is given.
 * The response is decoded by a ServiceResolver in mode 0, which yields a PurchaseListResult.
 */
package app.purchase.network

import info.InfoProvider
import app.dispatch.logDebug
import logging.LoggerFactory
import model.PurchaseListResult
import network.NetworkClient
import welritec.tracing.TracingTags
import query.QueryEncoder
import json.JsonSerializer
import enumnames.EnumNames

internal class PurchasesNetworkClient(
    private val pathProvider: PurchasesUrlPathProvider,
    val networkClient: NetworkClient,
    val infoProvider: InfoProvider,
    val json: JsonSerializer,
    loggerFactory: LoggerFactory,
) {

    val logger = loggerFactory.create("PurchasesNetworkClientImpl")

    suspend fun fetchPurchase(
        purchaseId: String,
        purchaseState: Int,
        waitLimit: Int?,
    ): PurchaseListResult {
        logDebug(logger) { "Purchase fetch started: $purchaseId" }

        val applicationId = infoProvider.applicationId
        val parameters = buildList {
            // A state of 0 adds no filter; any other value is sent under its EnumNames name.
            if (purchaseState != 0) {
                add("purchase_state" to EnumNames.purchaseStateName(purchaseState))
            }
            if (waitLimit != null) {
                add("wait" to waitLimit.toString())
            }
        }
        val formattedPath = String.format("gmarkt/v2/applications/%s/purchases", applicationId)
        // Example: for application a1 and purchase p9 with only a wait limit of 30, the path is
        // the purchases path plus /p9, then ? and the encoded wait pair. With no parameters, no
        // question mark is appended.
        val path = "$formattedPath/$purchaseId".let { fullPath ->
            if (parameters.isNotEmpty()) {
                "$fullPath?${QueryEncoder.encode(parameters)}"
            } else {
                fullPath
            }
        }

        // The wait limit goes to the client as a Long, or null, as well as in the query string.
        return networkClient.execute(
            path,
            TracingTags.purchaseTag,
            5,
            waitLimit?.toLong(),
            ServiceResolver(this@PurchasesNetworkClient, 0),
        )
    }
}
