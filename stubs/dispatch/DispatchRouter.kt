// Stand-in for the payments SDK's generated dispatch router (see common.SwitchProvider)
package dispatch

import common.SwitchProvider

class DispatchRouter(vararg dependencies: Any?) : SwitchProvider(*dependencies)
