// Stand-in for the RuStore push SDK's token handler: keeps the current token in the SDK's preferences
package app.support

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PushTokenHandler(val context: Context, val coroutineDispatcher: CoroutineDispatcher) {
    suspend fun save(token: String) = withContext(coroutineDispatcher) {
        context.getSharedPreferences("rustore_push_sdk", Context.MODE_PRIVATE).edit().putString("token", token).apply()
    }
}
