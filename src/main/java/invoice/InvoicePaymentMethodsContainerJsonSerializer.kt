@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for the single optional "methods" element. It is a list whose items go through
 * InvoicePaymentMethodJsonSerializer.
 */
object InvoicePaymentMethodsContainerJsonSerializer : GeneratedSerializer<InvoicePaymentMethodsContainerJson> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodsContainerJson",
        InvoicePaymentMethodsContainerJsonSerializer,
        1
    ).apply {
        addElement("methods", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(InvoicePaymentMethodJsonSerializer).nullable
    )

    override fun serialize(encoder: Encoder, value: InvoicePaymentMethodsContainerJson) {
        encoder.beginStructure(descriptor).apply {
            // An empty list is not null, so it is written as an empty array. Only a null list is
            // left out when the format skips defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.methods != null)
                encodeNullableSerializableElement(descriptor, 0, ListSerializer(InvoicePaymentMethodJsonSerializer), value.methods)
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InvoicePaymentMethodsContainerJson {
        var local1: Any? = null
        // Bit 0 records whether "methods" appeared. A missing key and an explicit JSON null both
        // end as a null list, while an empty array gives an empty list.
        var bitMask0 = 0
        var shouldExit = false
        decoder.beginStructure(descriptor).apply {
            while (!shouldExit) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldExit = true
                    0 -> {
                        bitMask0 = bitMask0 or 0b00000001
                        local1 = decodeNullableSerializableElement(descriptor, 0, ListSerializer(InvoicePaymentMethodJsonSerializer), local1)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }.endStructure(descriptor)
        // If the key was present, the slot is used as decoded. If not, methods is null, the same
        // as the slot's starting value.
        return if (bitMask0 == 0b00000001) {
            InvoicePaymentMethodsContainerJson(
                methods = local1 as List<InvoicePaymentMethodJson>?
            )
        } else {
            InvoicePaymentMethodsContainerJson(
                methods = if ((bitMask0 and 0b00000001) == 0) null else local1 as List<InvoicePaymentMethodJson>?
            )
        }
    }
}
