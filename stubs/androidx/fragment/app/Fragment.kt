// Stand-in for androidx.fragment's Fragment: a view made in its host activity's container, and a
// coroutine scope on the main thread that lives while the view does
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Fragment {
    var arguments: Bundle? = null
    var view: View? = null
        private set
    private var host: FragmentActivity? = null
    lateinit var lifecycleScope: CoroutineScope
        private set

    fun requireContext(): Context = host ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireArguments() = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    /**
     * Only onCreateView and onViewCreated run here, and at once; androidx also calls onAttach,
     * onCreate and the later lifecycle callbacks.
     */
    internal fun attach(activity: FragmentActivity, container: ViewGroup) {
        host = activity
        lifecycleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        onCreateView(LayoutInflater.from(activity), container, null)?.let {
            view = it
            container.addView(it)
            onViewCreated(it, null)
        }
    }

    internal fun detach() {
        lifecycleScope.cancel()
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        host = null
    }
}
