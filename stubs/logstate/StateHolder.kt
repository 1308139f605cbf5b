// Stand-in for the SDK's holder of the current log flags, read under its monitor.
package logstate

import logflags.LogFlags

class StateHolder(@JvmField var current: LogFlags?)
