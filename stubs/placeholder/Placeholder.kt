// Stand-in for the payments SDK's generated provider of a binding without dependencies
package placeholder

import common.SwitchProvider

object Placeholder : SwitchProvider()
