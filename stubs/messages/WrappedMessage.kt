// Stand-in for the SDK's message wrapper: kind 1 prefixes the message with the writing thread.
package messages

class WrappedMessage(val kind: Int, val message: (() -> String?)?) : () -> String? {
    override fun invoke() = "[" + Thread.currentThread().name + "] " + message?.invoke()
}
