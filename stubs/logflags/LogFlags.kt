// Stand-in for the SDK's log flags: whether messages are wrapped with their context.
package logflags

class LogFlags(@JvmField val enabled: Boolean)
