// Stand-in for the payments SDK's model of a pay widget that reports its clicks: the logger it logs
// to and the dispatcher that gets the click's source
package com.sdkit.welritec.paylibnative.ui.widgets

import app.dispatch.ServiceDispatcher
import app.invoice2.BistroSource

class ClickModel(val logger: ServiceDispatcher, val dispatcher: ClickDispatcher)

fun interface ClickDispatcher {
    fun dispatch(source: BistroSource)
}
