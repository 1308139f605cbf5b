// Stand-in for the RuStore billing SDK's tracker of the activity that buys, and its watch task.
package core

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.WeakReference

class ActivityTracker {
    var activityRef: WeakReference<Activity>? = null
    /** What came back to the app through the deeplink, if anything. */
    var pendingResult: Any? = null
    val lazyScopeHolder = lazy { CoroutineScope(SupervisorJob()) }

    companion object {
        val holder = ActivityTracker()
    }
}

/** The stand-in's payments end at once, so there is nothing to wait for. */
class ActivityTrackerTask(val tracker: ActivityTracker, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
