// Stand-in for the VK push SDK's network call helper: runs the call off the caller's thread and
// hands the response to the block
package com.vk.push.core.network.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

suspend fun handleCall(call: Call?, block: ((Response) -> Any?)?): Any? =
    withContext(Dispatchers.IO) { call!!.execute().use { block!!(it) } }
