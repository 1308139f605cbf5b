package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// Stand-in for the RuStore metrics SDK's database of events waiting for upload.
class MetricsDatabase(context: Context) : SQLiteOpenHelper(context, "metrics_events.db", null, 1) {
    fun writableDb(): SQLiteDatabase = writableDatabase

    override fun onCreate(db: SQLiteDatabase) =
        db.execSQL("CREATE TABLE metrics_event_table (uuid TEXT PRIMARY KEY, metrics_event BLOB NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
