// Stand-in for the Yandex metrics SDK's watch of activities and their fragments.
package uiwatch

import android.app.Activity

interface ActivitySubscriber {
    fun subscribe(activity: Activity?)

    fun unsubscribe(activity: Activity?)
}

/** Told of the fragments shown in a watched activity. */
interface FragmentListener
