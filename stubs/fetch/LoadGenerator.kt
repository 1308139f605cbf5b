// Stand-in for Glide's SourceGenerator (renamed): the load in flight and where its data goes.
package fetch

import loading.SourceKey
import modelload.FetchData

/**
 * Holds only the load's state; Glide's SourceGenerator also runs the load itself through startNext
 * and cancel.
 */
class LoadGenerator(@JvmField val helper: Helper, @JvmField val callback: GeneratorCallback, @JvmField val originalKey: SourceKey) {
    @JvmField var loadingData: FetchData? = null
    @JvmField var dataToCache: Any? = null

    class Helper(@JvmField val diskCacheStrategy: CacheStrategy)

    fun interface CacheStrategy {
        fun canCache(dataSource: Any): Boolean
    }
}

interface GeneratorCallback {
    fun onFetchFailed(key: SourceKey, e: Exception?, fetcher: FetchData.Fetcher, dataSource: Any)

    fun reschedule()

    fun onFetchReady(key: SourceKey, data: Any?, fetcher: FetchData.Fetcher, dataSource: Any, originalKey: SourceKey)
}
