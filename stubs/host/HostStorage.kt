// Stand-in for the VK push SDK's store of the saved push host.
package host

import com.vk.push.common.AppInfo

interface HostStorage {
    suspend fun getHost(): AppInfo?
}
