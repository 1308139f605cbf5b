// Stand-in for the payments SDK's generated log writer factory (see common.SwitchProvider)
package app.logging

import common.SwitchProvider

class LogWriter(vararg dependencies: Any?) : SwitchProvider(*dependencies)
