// Stand-in for the payments SDK's factory of tagged loggers
package logging

interface LoggerFactory {
    fun create(tag: String): Logger
}
