/*
 * Inflates the result layout, binds it, hands the deeplink argument to the view model, and shows
 * the state's message through render.
 */
package lansario

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.e1c.mobile.R
import com.sdkit.welritec.paylibnative.ui.databinding.WelritecNativeFragmentDeeplinkResultBinding
import kotlinx.coroutines.launch

/**
 * The screen a payment ends on when the bank app sends the user back with the deeplink in the
 * arguments: it shows the view model's state until the model finishes or moves to another screen.
 */
class DeeplinkFragment(val viewModel: DeeplinkViewModel) : Fragment() {
    private var binding: WelritecNativeFragmentDeeplinkResultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.welritec_native_fragment_deeplink_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close button runs DeeplinkFragmentAction kind 0 on this fragment.
        binding = DeeplinkResultBinder(view).apply { close.setOnClickListener { DeeplinkFragmentAction(this@DeeplinkFragment, 0)() } }
        // The lifecycle job starts in lifecycleScope, before the deeplink is handed over, so it
        // ends with the fragment.
        lifecycleScope.launch(block = LifecycleObserverJob(this))
        // requireArguments throws if the fragment has no arguments.
        viewModel.onDeeplink(Uri.parse(requireArguments().getString(ARG_DEEPLINK)))
    }

    fun render(state: DeeplinkResultState) {
        // A null message, or no binding yet, leaves the text as it was.
        state.message?.let { binding?.message?.text = it }
    }

    companion object {
        const val ARG_DEEPLINK = "deeplink"
    }
}
