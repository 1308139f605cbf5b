// Stand-in for the VK push client SDK's host reachability checker; kind selects its merged role
package app.reachability

import android.content.Context
import com.vk.push.common.Logger

class HostReachabilityChecker(val kind: Int) {
    lateinit var context: Context
    var logger: Logger? = null
}
