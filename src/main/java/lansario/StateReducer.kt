package lansario

import network.CallBuilder
import network.HttpMethod
import screenstate.LoadingContent
import screenstate.MessageContent
import screenstate.ScreenState

// One class serves several state reducers (0-2) and call builders (3 and above); kind picks the branch.
internal class StateReducer(private val text: String?, private val kind: Int) : (Any?) -> Any? {

    /**
     * With no arguments this selects branch 3 with a null text, which gives a DELETE with a
     * null body.
     */
    constructor() : this(null, 3)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each branch casts its argument unchecked, so the wrong input type throws
                // ClassCastException.
                val state = value as DeeplinkResultState
                state.copy(message = text)
            }
            1 -> {
                val state = value as ScreenState
                state.copy(content = LoadingContent, message = text)
            }
            2 -> {
                val state = value as ScreenState
                state.copy(content = MessageContent(text))
            }
            3 -> {
                val builder = value as CallBuilder

                // Branch 3 alone accepts a null text as the body.
                builder.method = HttpMethod.DELETE
                builder.body = text
                builder
            }
            4 -> {
                val builder = value as CallBuilder

                // Branch 4 and every kind above it require a non-null text, and the !! throws
                // otherwise.
                val bodyString = text!!
                builder.method = HttpMethod.POST
                builder.body = bodyString

                builder

            }
            else -> {
                val builder = value as CallBuilder
                val bodyString = text!!
                builder.method = HttpMethod.PUT
                builder.body = bodyString

                builder
            }
        }
    }
}
