/*
 * Reads and writes InvoicePaymentInfoJson through the kotlinx.serialization encoder and decoder
 * APIs, binding each property to a fixed element index from 0 to 16. The descriptor names the JSON
 * keys by index, and childSerializers supplies the serializer for each index in that same order.
 * serialize writes a property only when it is non-null or the format asks for defaults.
 * deserialize collects values into local slots until the decoder reports the end, then builds the
 * object in one constructor call. The file-level opt-in and suppression let the code use the
 * internal library declarations imported below.
 */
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
     * The descriptor is given this serializer so that it can ask childSerializers for the element
     * types. The count 17 must equal the number of addElement calls, and the index used for an
     * element in serialize and deserialize is the position of its key in this list.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentInfoJson",
        InvoicePaymentInfoJsonSerializer,
        17
    ).apply {
        // The true flag marks each key optional, so input that lacks it decodes without a
        // missing-field error and the slot keeps its null default.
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
        addElement("payment_params", true)
        addElement("payment_way", true)
        addElement("payment_way_code", true)
        addElement("payment_way_logo", true)
        addElement("bank_info", true)
        addElement("device_info", true)
        addElement("loyalty_info", true)
    }

    /**
     * Entries are indexed like the descriptor's elements, so the list serializer sits at 10 and
     * the three nested serializers at 14 to 16. Each is wrapped in nullable because every property
     * accepts null.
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

    /**
     * beginStructure opens the object, the apply block writes its elements in index order, and
     * endStructure closes it on the returned composite encoder. Every element goes through the
     * nullable write path.
     */
    override fun serialize(encoder: Encoder, value: InvoicePaymentInfoJson) {
        encoder.beginStructure(descriptor).apply {
            // A property is skipped only when it is null and the format does not ask for defaults.
            // With paymentDate null and defaults off, no payment_date key is written; with
            // defaults on, the null is passed to the encoder.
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
            // A fresh ListSerializer around PaymentParamJson.serializer() is built for each write,
            // matching the serializer declared at index 10 in childSerializers.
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
            // Nested objects go through the same serializer objects listed at 14 to 16 in
            // childSerializers.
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

    /**
     * Accepts keys in whatever order the input lists them, since decodeElementIndex reports the
     * index of each element it meets rather than following a fixed sequence.
     */
    override fun deserialize(decoder: Decoder): InvoicePaymentInfoJson {
        // There is one slot per element: paymentDate holds index 0 and loyaltyInfo index 16. A key
        // absent from the input leaves its slot null, which is also the constructor default.
        var paymentDate: String? = null
        var paymentId: String? = null
        var maskedPan: String? = null
        var expirationDate: String? = null
        var cardholderName: String? = null
        var cardImage: String? = null
        var paymentSystem: String? = null
        var paymentSystemImage: String? = null
        var paymentOperator: String? = null
        var paymentOperatorImage: String? = null
        var paymentParams: List<PaymentParamJson>? = null
        var paymentWay: String? = null
        var paymentWayCode: String? = null
        var paymentWayLogo: String? = null
        var bankInfo: BankInfoJson? = null
        var deviceInfo: DeviceInfoJson? = null
        var loyaltyInfo: LoyaltyInfoJson? = null
        // Set when the decoder returns DECODE_DONE, which ends the loop once every present element
        // has been read.
        var shouldExit = false
        decoder.beginStructure(descriptor).apply {
            while (!shouldExit) {
                // Any index outside 0 to 16 that is not DECODE_DONE throws UnknownFieldException.
                // A new element therefore needs a branch here as well as an entry in the
                // descriptor.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldExit = true
                    // The slot's current value is passed as the previous value, and the decoded
                    // result replaces it. A key that appears twice leaves the value returned by
                    // the last read.
                    0 -> paymentDate = decodeNullableSerializableElement(descriptor, 0, StringSerializer, paymentDate)
                    1 -> paymentId = decodeNullableSerializableElement(descriptor, 1, StringSerializer, paymentId)
                    2 -> maskedPan = decodeNullableSerializableElement(descriptor, 2, StringSerializer, maskedPan)
                    3 -> expirationDate = decodeNullableSerializableElement(descriptor, 3, StringSerializer, expirationDate)
                    4 -> cardholderName = decodeNullableSerializableElement(descriptor, 4, StringSerializer, cardholderName)
                    5 -> cardImage = decodeNullableSerializableElement(descriptor, 5, StringSerializer, cardImage)
                    6 -> paymentSystem = decodeNullableSerializableElement(descriptor, 6, StringSerializer, paymentSystem)
                    7 -> paymentSystemImage = decodeNullableSerializableElement(descriptor, 7, StringSerializer, paymentSystemImage)
                    8 -> paymentOperator = decodeNullableSerializableElement(descriptor, 8, StringSerializer, paymentOperator)
                    9 -> paymentOperatorImage = decodeNullableSerializableElement(descriptor, 9, StringSerializer, paymentOperatorImage)
                    10 -> paymentParams = decodeNullableSerializableElement(descriptor, 10, ListSerializer(PaymentParamJson.serializer()), paymentParams)
                    11 -> paymentWay = decodeNullableSerializableElement(descriptor, 11, StringSerializer, paymentWay)
                    12 -> paymentWayCode = decodeNullableSerializableElement(descriptor, 12, StringSerializer, paymentWayCode)
                    13 -> paymentWayLogo = decodeNullableSerializableElement(descriptor, 13, StringSerializer, paymentWayLogo)
                    14 -> bankInfo = decodeNullableSerializableElement(descriptor, 14, BankInfoJsonSerializer, bankInfo)
                    15 -> deviceInfo = decodeNullableSerializableElement(descriptor, 15, DeviceInfoJsonSerializer, deviceInfo)
                    16 -> loyaltyInfo = decodeNullableSerializableElement(descriptor, 16, LoyaltyInfoJsonSerializer, loyaltyInfo)
                    else -> throw UnknownFieldException(index)
                }
            }
        }.endStructure(descriptor)
        // Every argument is passed explicitly. A slot whose key was absent or held null gives the
        // property null, the same as its default.
        return InvoicePaymentInfoJson(
            paymentDate = paymentDate,
            paymentId = paymentId,
            maskedPan = maskedPan,
            expirationDate = expirationDate,
            cardholderName = cardholderName,
            cardImage = cardImage,
            paymentSystem = paymentSystem,
            paymentSystemImage = paymentSystemImage,
            paymentOperator = paymentOperator,
            paymentOperatorImage = paymentOperatorImage,
            paymentParams = paymentParams,
            paymentWay = paymentWay,
            paymentWayCode = paymentWayCode,
            paymentWayLogo = paymentWayLogo,
            bankInfo = bankInfo,
            deviceInfo = deviceInfo,
            loyaltyInfo = loyaltyInfo
        )
    }
}
