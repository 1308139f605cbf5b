// Stand-in for the payments SDK's pay sheet header view model (obfuscated): its title and subtitle
package com.sdkit.welritec.paylibnative.ui.common.view

class b_2 {
    data class d_2(val title: String, val subtitle: String)
}
