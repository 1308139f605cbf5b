// Stand-in for the payments SDK's generated provider of its defaults
package defaults

import common.SwitchProvider

object Defaults : SwitchProvider()
