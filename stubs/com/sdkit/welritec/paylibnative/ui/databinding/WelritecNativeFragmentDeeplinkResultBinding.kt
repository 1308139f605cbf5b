// Stand-in for the view binding the Android build generates from the deeplink result layout
package com.sdkit.welritec.paylibnative.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.e1c.mobile.R

class WelritecNativeFragmentDeeplinkResultBinding(val root: View, val message: TextView, val close: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = WelritecNativeFragmentDeeplinkResultBinding(
            view, view.findViewById(R.id.deeplink_result_message), view.findViewById(R.id.deeplink_result_close),
        )
    }
}
