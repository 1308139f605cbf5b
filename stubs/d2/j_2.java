// Stand-in for the datatransport runtime's SQLite event store: events, transport contexts and dropped-event counts
package d2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import Z1.c_2;

public final class j_2 {
    /** The clock, in milliseconds. */
    public interface Clock {
        long a();
    }

    /** The store's settings: d is how long an event is kept, in milliseconds. */
    public static final class Config {
        public final long d;

        public Config(long maxAgeMs) {
            d = maxAgeMs;
        }
    }

    private final SQLiteDatabase database;
    public final Clock b;
    public final Config d;

    public j_2(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        b = clock;
        d = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        // The datatransport store's events table also keeps each event's payload, code and attempt
        // count; this one has only ids, transport name and time.
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
    }

    public SQLiteDatabase a() {
        return database;
    }

    /** Runs the function in a transaction. */
    public Object i(h<SQLiteDatabase, Object> function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the events of logSource dropped for reason. */
    public void p(int count, c_2 reason, String logSource) {
        // The datatransport store runs this lookup and its update or insert inside one
        // transaction; here they run straight on the database.
        String[] args = {logSource, Integer.toString(reason.ordinal())};
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean known = (Boolean) E(cursor, c -> c.getCount() > 0);
        if (known) {
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.ordinal()});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }

    /** Applies the function to the cursor, then closes it. */
    public static Object E(Cursor cursor, h<? super Cursor, ?> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
