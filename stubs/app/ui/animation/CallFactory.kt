// Stand-in for the payments SDK's generated call factory (see common.SwitchProvider)
package app.ui.animation

import common.SwitchProvider

class CallFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)
