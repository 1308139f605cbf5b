// Stand-in for the payments SDK's Android logger factory: each logger is the dispatcher that writes
// through a Logger to the Android log under the tag
package platform

import app.dispatch.ServiceDispatcher
import logging.Logger

class LoggerFactory : logging.LoggerFactory {
    override fun create(tag: String) = ServiceDispatcher(object : Logger {
        override val tag = tag
    }, 0, null)
}
