// Stand-in for the payments SDK's bistro widget (obfuscated name); s is its model once bound
package com.sdkit.welritec.paylibnative.ui.widgets.bistro

import com.sdkit.welritec.paylibnative.ui.widgets.ClickModel

class e_2 {
    @JvmField var s: ClickModel? = null
}
