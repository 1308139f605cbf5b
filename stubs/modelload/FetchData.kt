// Stand-in for Glide's ModelLoader.LoadData: the key of one load and the fetcher of its data.
package modelload

import loading.SourceKey

/**
 * Unlike Glide's LoadData, there is no list of alternate keys, only the source key.
 */
class FetchData(@JvmField val sourceKey: SourceKey, @JvmField val fetcher: Fetcher) {
    interface Fetcher {
        /** The data source, such as local or remote. */
        fun d(): Any
    }
}
