package lansario

import network.CallBuilder
import network.HttpMethod
import screenstate.LoadingContent
import screenstate.MessageContent
import screenstate.ScreenState

// One class serves several state reducers (0-2) and call builders (3 and above); host picks the branch.
internal class StateReducer(private val response: String?, private val host: Int) : (Any?) -> Any? {

    /**
     * With no arguments this selects branch 3 with a null response, which gives a DELETE with a
     * null body.
     */
    constructor() : this(null, 3)

    override fun invoke(any: Any?): Any? {
        return when (host) {
            0 -> {
                // Each branch casts its argument unchecked, so the wrong input type throws
                // ClassCastException.
                val updateText = any as DeeplinkResultState
                updateText.copy(message = response)
            }
            1 -> {
                val updateText = any as ScreenState
                updateText.copy(content = LoadingContent, message = response)
            }
            2 -> {
                val updateText = any as ScreenState
                updateText.copy(content = MessageContent(response))
            }
            3 -> {
                val updateText = any as CallBuilder

                // Branch 3 alone accepts a null response as the body.
                updateText.method = HttpMethod.DELETE
                updateText.body = response
                updateText
            }
            4 -> {
                val s = any as CallBuilder

                // Branch 4 and every host above it require a non-null response, and the !! throws
                // otherwise.
                val bodyString = response!!
                s.method = HttpMethod.POST
                s.body = bodyString

                s

            }
            else -> {
                val updateText = any as CallBuilder
                val bodyString = response!!
                updateText.method = HttpMethod.PUT
                updateText.body = bodyString

                updateText
            }
        }
    }
}
