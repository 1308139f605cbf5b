// Stand-in for the payments SDK's sbolpay widget (obfuscated name); s is its model once bound
package com.sdkit.welritec.paylibnative.ui.widgets.sbolpay

import com.sdkit.welritec.paylibnative.ui.widgets.WidgetModel

class b_2 {
    @JvmField var s: WidgetModel? = null
}
