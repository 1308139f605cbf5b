// Stand-in for the VK push SDK's HTTP client factories, on OkHttp and its logging interceptor
package com.vk.push.core.network.http

import com.vk.push.common.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory {
    fun create(interceptors: Array<Interceptor>) =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
}

object HttpLoggingInterceptorFactory {
    fun create(logger: Logger, enabled: Boolean): Interceptor = HttpLoggingInterceptor { logger.info(it) }
        .setLevel(if (enabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
}

/** Names the SDK and the app in each request's User-Agent. */
object HttpHeadersInterceptorFactory {
    fun create(sdk: String, packageName: String) = Interceptor {
        it.proceed(it.request().newBuilder().header("User-Agent", "$sdk ($packageName)").build())
    }
}
