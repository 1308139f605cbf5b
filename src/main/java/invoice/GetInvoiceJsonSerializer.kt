/*
 * Converts GetInvoiceJson to and from a ten-element structure whose keys, from "application_code"
 * to "error", are all optional. serialize walks the elements in descriptor order and writes each
 * one only when it is non-null or the format wants defaults. deserialize takes elements in
 * whatever order the decoder yields them and holds each value in a local. It records each key it
 * met as bit 2^index in an Int mask. The mask and the ten values then go, in descriptor order, to
 * a GetInvoiceJson constructor that takes them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

import errors.ErrorJson
import errors.ErrorJsonSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GetInvoiceJsonSerializer : GeneratedSerializer<GetInvoiceJson> {
    /**
     * The element count 10 must equal the number of addElement calls below and the size of the
     * childSerializers array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.GetInvoiceJson",
        this,
        10
    ).apply {
        // Every element is optional (true), so a response may omit any of these keys without
        // raising a missing-field error.
        addElement("application_code", true)
        addElement("application_name", true)
        addElement("invoice_date", true)
        addElement("invoice_status", true)
        addElement("image", true)
        addElement("invoice", true)
        // Element 6 holds a list of cards, and each item goes through CardJsonSerializer.
        addElement("cards", true)
        addElement("payment_methods", true)
        addElement("payment_info", true)
        addElement("error", true)
    }

    /**
     * Each index passed below must match the addElement order; a value written under the wrong
     * index would appear under another key.
     */
    override fun serialize(encoder: Encoder, value: GetInvoiceJson) {
        val structure = encoder.beginStructure(descriptor)
        // With a format that does not encode defaults, a null applicationCode is skipped entirely
        // instead of being written as null.
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.applicationCode != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.applicationCode
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.applicationName != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.applicationName
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.invoiceDate != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.invoiceDate
            )
        }
        // invoice_status is handled by InvoiceStatusSerializer rather than a plain string
        // serializer.
        if (structure.shouldEncodeElementDefault(descriptor, 3) || value.invoiceStatus != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                3,
                InvoiceStatusSerializer,
                value.invoiceStatus
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 4) || value.image != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.image
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 5) || value.invoice != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                5,
                InvoiceJsonSerializer,
                value.invoice
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 6) || value.cards != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                6,
                ListSerializer(CardJsonSerializer),
                value.cards
            )
        }
        // Nested objects are delegated to their own serializers, which handle the contents of
        // payment methods, payment info and error.
        if (structure.shouldEncodeElementDefault(descriptor, 7) || value.paymentMethods != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                7,
                InvoicePaymentMethodsContainerJsonSerializer,
                value.paymentMethods
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 8) || value.paymentInfo != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                8,
                InvoicePaymentInfoJsonSerializer,
                value.paymentInfo
            )
        }
        // error is written last and, like every element here, only when it is set or when defaults
        // are requested.
        if (structure.shouldEncodeElementDefault(descriptor, 9) || value.error != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                9,
                ErrorJsonSerializer,
                value.error
            )
        }
        structure.endStructure(descriptor)
    }

    /**
     * There is one nullable serializer per element, index for index with the descriptor, matching
     * the nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            InvoiceStatusSerializer.nullable,
            String.serializer().nullable,
            InvoiceJsonSerializer.nullable,
            ListSerializer(CardJsonSerializer).nullable,
            InvoicePaymentMethodsContainerJsonSerializer.nullable,
            InvoicePaymentInfoJsonSerializer.nullable,
            ErrorJsonSerializer.nullable
        )
    }

    /**
     * Each local starts as null, and that null is what gets passed on for any key absent from the
     * input.
     */
    override fun deserialize(decoder: Decoder): GetInvoiceJson {
        var seen: Int
        var applicationCode: String? = null
        var applicationName: String? = null
        var invoiceDate: String? = null
        var invoiceStatus: InvoiceStatus? = null
        var image: String? = null
        var invoice: InvoiceJson? = null
        var cards: List<CardJson>? = null
        var paymentMethods: InvoicePaymentMethodsContainerJson? = null
        var paymentInfo: InvoicePaymentInfoJson? = null
        var error: ErrorJson? = null
        var reading: Boolean
        var index: Int
        val structure = decoder.beginStructure(descriptor)
        seen = 0
        reading = true
        // The loop runs until decodeElementIndex returns -1, so the ten keys are accepted in any
        // order.
        while (reading) {
            index = structure.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    applicationCode = structure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        applicationCode
                    )
                    // Element i sets bit 1 shl i: 1 for index 0, then 2, 4 and so on up to 512 for
                    // index 9.
                    seen = seen or 1
                }
                1 -> {
                    applicationName = structure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        applicationName
                    )
                    seen = seen or 2
                }
                2 -> {
                    invoiceDate = structure.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        invoiceDate
                    )
                    seen = seen or 4
                }
                3 -> {
                    invoiceStatus = structure.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        InvoiceStatusSerializer,
                        invoiceStatus
                    )
                    // A null read still sets the bit, so the mask tells an explicit null apart
                    // from an absent key.
                    seen = seen or 8
                }
                4 -> {
                    image = structure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        image
                    )
                    seen = seen or 16
                }
                5 -> {
                    invoice = structure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        InvoiceJsonSerializer,
                        invoice
                    )
                    // Example: a payload with only "invoice" and "error" ends with seen = 32 or
                    // 512 = 544.
                    seen = seen or 32
                }
                6 -> {
                    cards = structure.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        ListSerializer(CardJsonSerializer),
                        cards
                    )
                    seen = seen or 64
                }
                7 -> {
                    paymentMethods = structure.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        InvoicePaymentMethodsContainerJsonSerializer,
                        paymentMethods
                    )
                    seen = seen or 128
                }
                8 -> {
                    paymentInfo = structure.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        InvoicePaymentInfoJsonSerializer,
                        paymentInfo
                    )
                    seen = seen or 256
                }
                9 -> {
                    error = structure.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        ErrorJsonSerializer,
                        error
                    )
                    // 512 is the highest bit, so a payload with all ten keys gives seen = 1023.
                    seen = seen or 512
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure is reached only after the loop finishes; an exception from an element
        // decode or an unknown index skips it.
        structure.endStructure(descriptor)
        // The arguments follow descriptor order, with the mask first.
        return GetInvoiceJson(
            seen,
            applicationCode,
            applicationName,
            invoiceDate,
            invoiceStatus,
            image,
            invoice,
            cards,
            paymentMethods,
            paymentInfo,
            error
        )
    }
}
