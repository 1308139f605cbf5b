// Stand-in for androidx.fragment (renamed members): an activity with its fragment manager, which
// keeps the registered fragment-lifecycle callbacks.
package androidx.fragment.app

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

open class FragmentActivity : Activity() {
    private val fragments = FragmentManager()

    /** The support fragment manager. */
    fun q(): FragmentManager = fragments
}

class FragmentManager {
    /** The lifecycle-callbacks dispatcher: [Dispatcher.a] holds one [G_2] per registration. */
    @JvmField val l = Dispatcher()

    /** Unregisters every registration of [callbacks]. */
    fun d0(callbacks: FragmentLifecycleCallbacks) {
        l.a.removeAll { it.a === callbacks }
    }

    class Dispatcher {
        @JvmField val a = CopyOnWriteArrayList<G_2>()
    }

    abstract class FragmentLifecycleCallbacks
}

/** One registration of lifecycle callbacks. */
class G_2(@JvmField val a: FragmentManager.FragmentLifecycleCallbacks)
