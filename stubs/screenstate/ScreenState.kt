// Stand-in for the payments SDK's state of a screen: its content and a message
package screenstate

interface Content

object LoadingContent : Content

data class MessageContent(val message: String?) : Content

data class ScreenState(val content: Content, val message: String?)
