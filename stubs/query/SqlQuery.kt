// Stand-in for Room's pooled SQLite query: SQL text and its bound string arguments.
package query

class SqlQuery private constructor(@JvmField val sql: String, count: Int) {
    @JvmField val args = arrayOfNulls<String>(count)

    fun bindString(index: Int, value: String?) {
        args[index - 1] = value
    }

    /**
     * Room pools queries; here release only clears.
     */
    fun release() = args.fill(null)

    companion object {
        @JvmStatic
        fun acquire(count: Int, sql: String) = SqlQuery(sql, count)
    }
}
