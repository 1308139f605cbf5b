// Stand-in for the payments SDK's generated provider of its mappers
package mapping

import common.SwitchProvider

object Mappers : SwitchProvider()
