// Stand-in for the VK push client SDK's hosts API client
package app.hosts

import app.remote.HostSelector
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient

class HostsClient(val client: OkHttpClient, val selector: HostSelector, val dispatcher: CoroutineDispatcher)
