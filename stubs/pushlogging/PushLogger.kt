// Stand-in for the VK push SDK's push logger
package pushlogging

interface PushLogger {
    fun warn(message: String)
}
