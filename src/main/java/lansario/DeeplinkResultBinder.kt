/*
 * Exposes the binding class's bind reference as a function from a View to its binding.
 */
package lansario

import android.view.View
import com.sdkit.welritec.paylibnative.ui.databinding.WelritecNativeFragmentDeeplinkResultBinding

internal val DeeplinkResultBinder: (View) -> WelritecNativeFragmentDeeplinkResultBinding =
    WelritecNativeFragmentDeeplinkResultBinding::bind
