// Stand-in for the payments SDK's mobile pay widget (obfuscated): the state it shows
package com.sdkit.welritec.paylibnative.ui.widgets.mobile

class e_2 {
    var state: Any? = null
}
