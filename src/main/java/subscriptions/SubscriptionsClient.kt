/*
 * Holds what subscription requests need: the URL path provider, network client, JSON serializer
 * and a logger created under a fixed tag.
 */
package subscriptions

import json.JsonSerializer
import logging.LoggerFactory
import network.NetworkClient

class SubscriptionsClient(
    val subscriptionsUrlPathProvider: RequestContext,
    val networkClient: NetworkClient,
    val json: JsonSerializer,
    loggerFactory: LoggerFactory
) {
    val logger = loggerFactory.create("SubscriptionsNetworkClientImpl")
}
