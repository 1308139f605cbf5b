/*
 * Reads and writes InvoicePaymentMethodJson as an object with three optional keys at indices 0 to
 * 2. The key method goes through PaymentMethodTypeSerializer, and action and disclaimer are read
 * as strings. serialize omits a null property unless the format asks for defaults. deserialize
 * records in the bit mask seen which indices arrived, then builds the object, giving any index not
 * seen null, which is also the constructor default.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

import app.invoice.PaymentMethodType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object InvoicePaymentMethodJsonSerializer : GeneratedSerializer<InvoicePaymentMethodJson> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodJson",
        InvoicePaymentMethodJsonSerializer,
        3
    ).apply {
        addElement("method", true)
        addElement("action", true)
        addElement("disclaimer", true)
    }

    /**
     * The order follows the descriptor: index 0 uses PaymentMethodTypeSerializer and the other two
     * use strings, all nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PaymentMethodTypeSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: InvoicePaymentMethodJson) {
        encoder.beginStructure(descriptor).apply {
            // Each if guards only the single call beneath it. A null property is left out unless
            // shouldEncodeElementDefault reports that defaults are wanted.
            if (shouldEncodeElementDefault(descriptor, 0) || value.type != null)
                encodeNullableSerializableElement(descriptor, 0, PaymentMethodTypeSerializer, value.type)
            if (shouldEncodeElementDefault(descriptor, 1) || value.action != null)
                encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.action)
            if (shouldEncodeElementDefault(descriptor, 2) || value.disclaimer != null)
                encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.disclaimer)
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InvoicePaymentMethodJson {
        var type: PaymentMethodType? = null
        var action: String? = null
        var disclaimer: String? = null
        // Bit n of seen is set once element n has been read: method sets 0b001, action sets 0b010
        // and disclaimer sets 0b100.
        var seen = 0
        var shouldExit = false
        decoder.beginStructure(descriptor).apply {
            while (!shouldExit) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldExit = true
                    0 -> {
                        seen = seen or 0b00000001
                        type = decodeNullableSerializableElement(descriptor, 0, PaymentMethodTypeSerializer, type)
                    }
                    1 -> {
                        seen = seen or 0b00000010
                        action = decodeNullableSerializableElement(descriptor, 1, StringSerializer, action)
                    }
                    2 -> {
                        seen = seen or 0b00000100
                        disclaimer = decodeNullableSerializableElement(descriptor, 2, StringSerializer, disclaimer)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }.endStructure(descriptor)
        // A value of 0b00000111 means all three keys were present, so the slots are used as read.
        // For example, input holding only action gives seen 0b010; the else branch then keeps
        // action and gives type and disclaimer null.
        return if (seen == 0b00000111) {
            InvoicePaymentMethodJson(
                type = type,
                action = action,
                disclaimer = disclaimer
            )
        } else {
            InvoicePaymentMethodJson(
                type = if ((seen and 0b00000001) == 0) null else type,
                action = if ((seen and 0b00000010) == 0) null else action,
                disclaimer = if ((seen and 0b00000100) == 0) null else disclaimer
            )
        }
    }
}
