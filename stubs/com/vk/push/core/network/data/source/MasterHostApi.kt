// Stand-in for the VK push SDK's master host API client
package com.vk.push.core.network.data.source

import com.vk.push.core.network.PusherHostProvider
import okhttp3.OkHttpClient

class MasterHostApi(val client: OkHttpClient, val hostProvider: PusherHostProvider)
