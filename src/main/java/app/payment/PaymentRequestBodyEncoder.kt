/*
 * Pairs InternalConfig with a JsonSerializer, both read by InvoiceNetworkClient when building
 * payment bodies.
 */
package app.payment

import config.InternalConfig
import json.JsonSerializer

class PaymentRequestBodyEncoder(
    val internalConfig: InternalConfig,
    val json: JsonSerializer,
)
