// Stand-in for the VK push client SDK's host check dispatcher; kind selects its merged role
package app.dispatch

import app.reachability.HostReachabilityChecker

class ReviewDispatcher(val kind: Int, val checker: HostReachabilityChecker)
