// Stand-in for WorkManager's Room database (renamed members), over a plain SQLite database that
// holds the Preference table.
package androidx.work.impl

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import query.SqlQuery

open class WorkDatabase(@JvmField val db: SQLiteDatabase) {
    init {
        // Only this table exists, unlike WorkManager's schema with its work, tag and name tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL PRIMARY KEY, `long_value` INTEGER)")
    }

    /** Room asserts the thread here; this database allows the main thread. */
    fun b() {}

    fun c() = db.beginTransaction()

    fun p() = db.setTransactionSuccessful()

    fun k() = db.endTransaction()

    fun n(query: SqlQuery, signal: CancellationSignal?): Cursor = db.rawQuery(query.sql, query.args, signal)
}
