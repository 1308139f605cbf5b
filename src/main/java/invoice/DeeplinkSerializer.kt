/*
 * Encodes Deeplink as a one-element structure whose "value" key is optional. Writing skips a null
 * value unless the format asks for defaults. Reading accepts only element 0, sets bit 0 when the
 * key appears and passes that mask to Deeplink's secondary constructor, which keeps the value only
 * when the bit is set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DeeplinkSerializer : GeneratedSerializer<Deeplink> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentParamJson.Deeplink",
        this,
        1
    ).apply {
        // true marks "value" as optional, so an object without it still decodes instead of failing
        // with a missing-field error.
        addElement("value", true)
    }

    override fun serialize(encoder: Encoder, value: Deeplink) {
        val structure = encoder.beginStructure(descriptor)
        // A null value is left out unless the format requests defaults to be encoded; a non-null
        // value is always written.
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.value != null) {
            structure.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.value)
        }
        structure.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): Deeplink {
        var seen: Int
        var value: String? = null
        var reading: Boolean
        var index: Int
        val structure = decoder.beginStructure(descriptor)
        seen = 0
        reading = true
        while (reading) {
            index = structure.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index != 0) {
                    // Only index 0 exists in the descriptor, so any other index returned by the
                    // decoder aborts decoding.
                    throw UnknownFieldException(index)
                }
                value = structure.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    value
                )
                // Plain assignment is enough because the mask has a single bit; an explicit null
                // in the input still sets it.
                seen = 1
            } else {
                reading = false
            }
        }
        structure.endStructure(descriptor)
        // For an empty object the loop ends at once with seen = 0, which gives Deeplink(null).
        return Deeplink(seen, value)
    }
}
