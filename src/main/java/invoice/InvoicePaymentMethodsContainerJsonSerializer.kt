/*
 * Reads and writes InvoicePaymentMethodsContainerJson as an object with one optional element,
 * methods, at index 0. Its value is a list whose entries are handled one by one by
 * InvoicePaymentMethodJsonSerializer. serialize writes the list when it is non-null or the format
 * asks for defaults. deserialize reads until DECODE_DONE and marks in seen whether the key
 * arrived.
 */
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

object InvoicePaymentMethodsContainerJsonSerializer : GeneratedSerializer<InvoicePaymentMethodsContainerJson> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodsContainerJson",
        InvoicePaymentMethodsContainerJsonSerializer,
        1
    ).apply {
        addElement("methods", true)
    }

    /**
     * The single entry matches index 0 and must use the same list serializer as serialize and
     * deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(InvoicePaymentMethodJsonSerializer).nullable
    )

    override fun serialize(encoder: Encoder, value: InvoicePaymentMethodsContainerJson) {
        encoder.beginStructure(descriptor).apply {
            if (shouldEncodeElementDefault(descriptor, 0) || value.methods != null)
                encodeNullableSerializableElement(descriptor, 0, ListSerializer(InvoicePaymentMethodJsonSerializer), value.methods)
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InvoicePaymentMethodsContainerJson {
        var methods: List<InvoicePaymentMethodJson>? = null
        // Bit 0 of seen is set once methods has been read, even if its value was null.
        var seen = 0
        var shouldExit = false
        decoder.beginStructure(descriptor).apply {
            while (!shouldExit) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldExit = true
                    0 -> {
                        seen = seen or 0b00000001
                        methods = decodeNullableSerializableElement(descriptor, 0, ListSerializer(InvoicePaymentMethodJsonSerializer), methods)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }.endStructure(descriptor)
        // With bit 0 set, the decoded list is used; when the input lacks methods, the property
        // gets null. An empty JSON array yields an empty list, not null.
        return if (seen == 0b00000001) {
            InvoicePaymentMethodsContainerJson(
                methods = methods
            )
        } else {
            InvoicePaymentMethodsContainerJson(
                methods = if ((seen and 0b00000001) == 0) null else methods
            )
        }
    }
}
