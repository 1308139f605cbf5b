// Stand-in for androidx.fragment (renamed members): an activity with its fragment manager, which
// keeps the registered fragment-lifecycle callbacks and shows fragments in the activity's views.
package androidx.fragment.app

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

open class FragmentActivity : Activity() {
    private val fragments = FragmentManager(this)

    /** The support fragment manager. */
    fun q(): FragmentManager = fragments
}

class FragmentManager(private val activity: FragmentActivity) {
    /** The lifecycle-callbacks dispatcher: [Dispatcher.a] holds one [G_2] per registration. */
    @JvmField val l = Dispatcher()

    /** Unregisters every registration of [callbacks]. */
    fun d0(callbacks: FragmentLifecycleCallbacks) {
        // Every matching registration is removed here; androidx removes only the first.
        l.a.removeAll { it.a === callbacks }
    }

    /** Shows the fragment's view in the container, at once (a committed transaction run now). */
    fun add(containerId: Int, fragment: Fragment) = fragment.attach(activity, activity.findViewById(containerId))

    /** Takes the fragment's view away and ends its scope. */
    fun remove(fragment: Fragment) = fragment.detach()

    class Dispatcher {
        @JvmField val a = CopyOnWriteArrayList<G_2>()
    }

    abstract class FragmentLifecycleCallbacks
}

/** One registration of lifecycle callbacks. */
class G_2(@JvmField val a: FragmentManager.FragmentLifecycleCallbacks)
