// Stand-ins for the payments SDK's loyalty screen: its view model and generated factory
package loyalty

import common.SwitchProvider

class LoyaltyInfoJson

class ChainFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)
