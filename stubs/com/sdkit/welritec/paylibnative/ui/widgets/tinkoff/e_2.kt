// Stand-in for the payments SDK's tinkoff widget (obfuscated name); s is its model once bound
package com.sdkit.welritec.paylibnative.ui.widgets.tinkoff

import com.sdkit.welritec.paylibnative.ui.widgets.WidgetModel

class e_2 {
    @JvmField var s: WidgetModel? = null
}
