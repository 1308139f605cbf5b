// Stand-in for the SDK's logging configuration: its owner keeps the store of the current flags.
package logconfig

class LogConfig(@JvmField val owner: Owner) {
    class Owner(@JvmField val store: Any)
}
