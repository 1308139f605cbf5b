// Stand-in for the payments SDK's logger factory as its app module holds it
package logger

class LoggerFactory
