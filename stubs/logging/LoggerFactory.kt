// Stand-in for the payments SDK's factory of tagged loggers; a logger is the dispatcher that writes
// through a Logger (app.dispatch.ServiceDispatcher.deliverError and SupportUtils).
package logging

import app.dispatch.ServiceDispatcher

interface LoggerFactory {
    fun create(tag: String): ServiceDispatcher
}
