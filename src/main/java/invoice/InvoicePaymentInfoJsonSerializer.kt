@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

object InvoicePaymentInfoJsonSerializer : GeneratedSerializer<InvoicePaymentInfoJson> {
    /**
     * The element count 17 here must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentInfoJson",
        InvoicePaymentInfoJsonSerializer,
        17
    ).apply {
        // These names are the JSON keys. This serializer does not read the @SerialName annotations
        // on the data class. The true flag marks every element optional, so a missing key gives
        // null instead of a missing-field error.
        addElement("payment_date", true)
        addElement("payment_id", true)
        addElement("masked_pan", true)
        addElement("expiry_date", true)
        addElement("cardholder", true)
        addElement("image", true)
        addElement("payment_system", true)
        addElement("payment_system_image", true)
        addElement("paysys", true)
        addElement("paysys_image", true)
        // Index 10 is the only list element, and its items use PaymentParamJson's own serializer.
        addElement("payment_params", true)
        addElement("payment_way", true)
        addElement("payment_way_code", true)
        addElement("payment_way_logo", true)
        addElement("bank_info", true)
        addElement("device_info", true)
        addElement("loyalty_info", true)
    }

    /**
     * The descriptor takes its element descriptors from this array by position, so entry i must be
     * the serializer used for index i. The nullable wrapper matches the nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        ListSerializer(PaymentParamJson.serializer()).nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BankInfoJsonSerializer.nullable,
        DeviceInfoJsonSerializer.nullable,
        LoyaltyInfoJsonSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: InvoicePaymentInfoJson) {
        encoder.beginStructure(descriptor).apply {
            // shouldEncodeElementDefault reports whether the format wants defaults written. Every
            // default is null, so with defaults off a null property is left out of the output and
            // a non-null one is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.paymentDate != null) {
                encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.paymentDate)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.paymentId != null) {
                encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.paymentId)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.maskedPan != null) {
                encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.maskedPan)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.expirationDate != null) {
                encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.expirationDate)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.cardholderName != null) {
                encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.cardholderName)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.cardImage != null) {
                encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.cardImage)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.paymentSystem != null) {
                encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.paymentSystem)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.paymentSystemImage != null) {
                encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.paymentSystemImage)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.paymentOperator != null) {
                encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.paymentOperator)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.paymentOperatorImage != null) {
                encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.paymentOperatorImage)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.paymentParams != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    10,
                    ListSerializer(PaymentParamJson.serializer()),
                    value.paymentParams
                )
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.paymentWay != null) {
                encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.paymentWay)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.paymentWayCode != null) {
                encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.paymentWayCode)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.paymentWayLogo != null) {
                encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.paymentWayLogo)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.bankInfo != null) {
                encodeNullableSerializableElement(descriptor, 14, BankInfoJsonSerializer, value.bankInfo)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.deviceInfo != null) {
                encodeNullableSerializableElement(descriptor, 15, DeviceInfoJsonSerializer, value.deviceInfo)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.loyaltyInfo != null) {
                encodeNullableSerializableElement(descriptor, 16, LoyaltyInfoJsonSerializer, value.loyaltyInfo)
            }
        }.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InvoicePaymentInfoJson {
        // There is one slot per element: local1 holds index 0 and local17 holds index 16. A key
        // absent from the input leaves its slot null, which is also the constructor default.
        var local1: Any? = null
        var local2: Any? = null
        var local3: Any? = null
        var local4: Any? = null
        var local5: Any? = null
        var local6: Any? = null
        var local7: Any? = null
        var local8: Any? = null
        var local9: Any? = null
        var local10: Any? = null
        var local11: Any? = null
        var local12: Any? = null
        var local13: Any? = null
        var local14: Any? = null
        var local15: Any? = null
        var local16: Any? = null
        var local17: Any? = null
        var shouldExit = false
        decoder.beginStructure(descriptor).apply {
            // Elements may arrive in any order. The loop runs until the decoder reports
            // DECODE_DONE.
            while (!shouldExit) {
                // Any index outside 0..16 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldExit = true
                    // The current slot value is passed as previousValue. A repeated key either
                    // overwrites the earlier value or is merged with it, depending on the decoder.
                    0 -> local1 = decodeNullableSerializableElement(descriptor, 0, StringSerializer, local1)
                    1 -> local2 = decodeNullableSerializableElement(descriptor, 1, StringSerializer, local2)
                    2 -> local3 = decodeNullableSerializableElement(descriptor, 2, StringSerializer, local3)
                    3 -> local4 = decodeNullableSerializableElement(descriptor, 3, StringSerializer, local4)
                    4 -> local5 = decodeNullableSerializableElement(descriptor, 4, StringSerializer, local5)
                    5 -> local6 = decodeNullableSerializableElement(descriptor, 5, StringSerializer, local6)
                    6 -> local7 = decodeNullableSerializableElement(descriptor, 6, StringSerializer, local7)
                    7 -> local8 = decodeNullableSerializableElement(descriptor, 7, StringSerializer, local8)
                    8 -> local9 = decodeNullableSerializableElement(descriptor, 8, StringSerializer, local9)
                    9 -> local10 = decodeNullableSerializableElement(descriptor, 9, StringSerializer, local10)
                    10 -> local11 = decodeNullableSerializableElement(descriptor, 10, ListSerializer(PaymentParamJson.serializer()), local11)
                    11 -> local12 = decodeNullableSerializableElement(descriptor, 11, StringSerializer, local12)
                    12 -> local13 = decodeNullableSerializableElement(descriptor, 12, StringSerializer, local13)
                    13 -> local14 = decodeNullableSerializableElement(descriptor, 13, StringSerializer, local14)
                    14 -> local15 = decodeNullableSerializableElement(descriptor, 14, BankInfoJsonSerializer, local15)
                    15 -> local16 = decodeNullableSerializableElement(descriptor, 15, DeviceInfoJsonSerializer, local16)
                    16 -> local17 = decodeNullableSerializableElement(descriptor, 16, LoyaltyInfoJsonSerializer, local17)
                    else -> throw UnknownFieldException(index)
                }
            }
        }.endStructure(descriptor)
        // These casts are unchecked. Each slot is written only by the serializer for its own
        // index, so the types line up as long as the indices here match those in the loop.
        return InvoicePaymentInfoJson(
            paymentDate = local1 as String?,
            paymentId = local2 as String?,
            maskedPan = local3 as String?,
            expirationDate = local4 as String?,
            cardholderName = local5 as String?,
            cardImage = local6 as String?,
            paymentSystem = local7 as String?,
            paymentSystemImage = local8 as String?,
            paymentOperator = local9 as String?,
            paymentOperatorImage = local10 as String?,
            paymentParams = local11 as List<PaymentParamJson>?,
            paymentWay = local12 as String?,
            paymentWayCode = local13 as String?,
            paymentWayLogo = local14 as String?,
            bankInfo = local15 as BankInfoJson?,
            deviceInfo = local16 as DeviceInfoJson?,
            loyaltyInfo = local17 as LoyaltyInfoJson?
        )
    }
}
