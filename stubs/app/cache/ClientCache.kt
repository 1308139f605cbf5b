// Stand-in for the VK push client SDK's client cache over its storage
package app.cache

import android.content.Context
import app.idstore.IdStore
import com.vk.push.common.Logger

class CacheStorage(val context: Context, val logger: Logger?)

class ClientCache(val storage: CacheStorage, val idStore: IdStore, val logger: Logger?)
