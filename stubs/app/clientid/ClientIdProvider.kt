// Stand-in for the VK push client SDK's client id provider: the app's callback gives the id
package app.clientid

import com.vk.push.common.Logger

fun interface ClientIdCallback {
    fun getClientId(): String?
}

class ClientIdProvider(val callback: ClientIdCallback?, val logger: Logger)
