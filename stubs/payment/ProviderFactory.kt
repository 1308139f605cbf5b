// Stand-in for the payments SDK's generated provider factory (see common.SwitchProvider)
package payment

import common.SwitchProvider

class ProviderFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)
