package invoice

import kotlinx.serialization.Serializable

/**
 * Wraps a single nullable URL string; an absent key or explicit null both give null.
 */
@Serializable(with = PaymentUrlSerializer::class)
data class PaymentUrl(val value: String?) : PaymentParamJson() {
    // Bit 0 of the mask tells whether "value" was present in the payload
    constructor(seen: Int, value: String?) : this(if ((seen and 1) == 0) null else value)
}
