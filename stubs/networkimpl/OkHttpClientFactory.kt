// Stand-in for an SDK's factory of OkHttp clients
package networkimpl

import networkapi.NetworkConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpClientFactory {
    fun create(config: NetworkConfig): OkHttpClient =
        OkHttpClient.Builder().callTimeout(config.timeoutSeconds, TimeUnit.SECONDS).build()
}
