// Stand-ins for the payments SDK's device screen: its view model and generated selector
package device

import common.SwitchProvider

class DeviceInfoJson

class SelectorFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)
