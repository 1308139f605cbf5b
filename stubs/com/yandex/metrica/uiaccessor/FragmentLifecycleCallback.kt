// Stand-in for the Yandex metrics SDK's fragment-lifecycle callbacks of one watched activity.
package com.yandex.metrica.uiaccessor

import android.app.Activity
import androidx.fragment.app.FragmentManager
import uiwatch.FragmentListener

class FragmentLifecycleCallback(val listener: FragmentListener, val activity: Activity) : FragmentManager.FragmentLifecycleCallbacks()
