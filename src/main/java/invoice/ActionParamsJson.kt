/*
 * Holds the action parameters of an invoice response and derives SMS-confirmation constraints from
 * them. ActionParamsJsonSerializer builds instances through the mask-taking constructor.
 */
package invoice

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ActionParamsJsonSerializer::class)
data class ActionParamsJson(
    val userChoices: List<UserChoiceJson>?,
    val status: String?,
) {
    // Both fields must be present in the payload, even when their values are null
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, userChoices: List<UserChoiceJson>?, status: String?) : this(userChoices, status) {
        // Mask 3 covers bits 0 and 1. For example, seen = 2 (only status read) gives 2 and 3 = 2,
        // so the check fails and decoding throws.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, ActionParamsJsonSerializer.descriptor)
        }
    }

    /**
     * Returns null when userChoices is null or when no choice has status "got_sms_code"; otherwise
     * the first matching choice is used.
     */
    fun toSmsConfirmConstraints(): SmsConfirmConstraints? =
        userChoices
            ?.find { it.status == "got_sms_code" }
            ?.let { choice ->
                choice.constraints.run {
                    // The first argument is true only while maxLength exceeds obtainedCodeLength.
                    // options must not be empty, since first() throws on an empty list.
                    SmsConfirmConstraints(
                        maxLength - obtainedCodeLength > 0,
                        allowedSymbolsInOtp,
                        uiElementType,
                        codeLength,
                        errorRetryDelay,
                        initialDelay,
                        choice.options.first().title,
                        resendLimit,
                    )
                }
            }
}
