// Stand-ins for the payments SDK's theme screen: its view model and generated router
package theme

import common.SwitchProvider

class ThemeProvider

class ApiRouter(vararg dependencies: Any?) : SwitchProvider(*dependencies)
