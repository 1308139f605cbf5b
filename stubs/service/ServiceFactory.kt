// Stand-in for the payments SDK's generated service factory (see common.SwitchProvider)
package service

import common.SwitchProvider

class ServiceFactory(vararg dependencies: Any?) : SwitchProvider(*dependencies)
