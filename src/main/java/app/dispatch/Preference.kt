package app.dispatch

/** One row of the work database's Preference table: a key and its long value. */
data class Preference(val key: String, val value: Long?)
