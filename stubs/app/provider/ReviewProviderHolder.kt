// Stand-in for the RuStore review SDK's holder of its client, one per process
package app.provider

import android.content.Context
import app.dispatch.ReviewRequester

class ReviewProviderHolder private constructor(val client: ReviewRequester) {
    companion object {
        private var instance: ReviewProviderHolder? = null

        @Synchronized
        fun getInstance(context: Context) = instance
            ?: ReviewProviderHolder(ReviewRequester(context.applicationContext, context.packageName)).also { instance = it }
    }
}
