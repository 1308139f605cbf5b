// Stand-in for the payments SDK's toggle button: a frame with its thumb
package com.sdkit.welritec.paylibnative.ui.common.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class WelritecToggleButton(context: Context) : FrameLayout(context) {
    val thumb = View(context).also(::addView)
}
