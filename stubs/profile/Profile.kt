// Stand-ins for the payments SDK's profile screen: its view model and generated router
package profile

import common.SwitchProvider

class ProfileJson

class ActionRouter(vararg dependencies: Any?) : SwitchProvider(*dependencies)
