// Stand-in for the RuStore billing SDK's locator of the activity tracker.
package locator

import core.ActivityTracker

object ActivityTrackerLocator {
    fun get() = ActivityTracker.holder
}
