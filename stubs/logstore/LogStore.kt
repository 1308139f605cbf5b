// Stand-in for the SDK's store of logging state.
package logstore

import logstate.StateHolder

class LogStore(@JvmField val state: StateHolder)
