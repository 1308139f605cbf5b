// Stand-in for the payments SDK's mobile pay widget (obfuscated): the state it shows; s is its model once bound
package com.sdkit.welritec.paylibnative.ui.widgets.mobile

import com.sdkit.welritec.paylibnative.ui.widgets.ClickModel

class e_2 {
    var state: Any? = null
    @JvmField var s: ClickModel? = null
}
