/*
 * Reads and writes ActionParamsJson as a two-element structure, "user_choice" and "status", both
 * marked required in the descriptor. serialize writes both elements every time, nulls included.
 * deserialize loops over the element indices the decoder yields, keeps each value in a local and
 * records each key it meets as a bit in a mask. It then hands the mask to ActionParamsJson's
 * secondary constructor, which throws when either key is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package invoice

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

@OptIn(InternalSerializationApi::class)
object ActionParamsJsonSerializer : GeneratedSerializer<ActionParamsJson> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sdkit.welritec.paylibpayment.impl.domain.network.response.invoice.ActionParamsJson",
        this,
        2
    ).apply {
        // false makes both keys required; element 0 maps to mask bit 1 and element 1 to bit 2 in
        // deserialize.
        addElement("user_choice", false)
        addElement("status", false)
    }

    override fun serialize(encoder: Encoder, value: ActionParamsJson) {
        val structure = encoder.beginStructure(descriptor)
        // Both elements are written unconditionally, so a null list or status is emitted as an
        // explicit null rather than omitted, which keeps both required keys present when the
        // output is read back.
        structure.encodeNullableSerializableElement(
            descriptor,
            0,
            ListSerializer(UserChoiceJsonSerializer),
            value.userChoices
        )
        structure.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            value.status
        )
        structure.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries must follow descriptor index order: the nullable list first, then the nullable
        // status.
        return arrayOf<KSerializer<*>>(
            ListSerializer(UserChoiceJsonSerializer).nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): ActionParamsJson {
        var userChoices: List<UserChoiceJson>? = null
        var status: String? = null
        var index: Int
        var seen: Int
        var reading: Boolean
        val structure = decoder.beginStructure(descriptor)
        reading = true
        seen = 0
        while (reading) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop.
            index = structure.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    userChoices = structure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ListSerializer(UserChoiceJsonSerializer),
                        userChoices
                    )
                    // OR keeps the bits set earlier, so a repeated key leaves the mask unchanged.
                    seen = seen or 1
                }
                1 -> {
                    status = structure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        status
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(descriptor)
        // The constructor checks the mask. An object holding only "user_choice" yields seen = 1
        // and is rejected with a missing-field error.
        return ActionParamsJson(seen, userChoices, status)
    }
}
