/*
 * Checks on an empty in-memory SQLite database that MultiTypeCallback of kind 12, run with a j_2
 * store over that database, deletes old events and counts them per transport name in
 * log_event_dropped, starting from one existing cct row.
 */
package subscriptions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import d2.j_2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeCallbackTest {
    /** Kind 12 deletes the events older than the store's age limit and records them, through kind 17, as dropped. */
    @Test
    public void oldEventsAreDeletedAndCountedAsDropped() {
        SQLiteDatabase database = SQLiteDatabase.create(null);
        j_2 store = new j_2(database, () -> 10_000L, new j_2.Config(1_000L));
        database.execSQL("INSERT INTO log_event_dropped VALUES ('cct', 1, 5)");
        // Pairs of context id and timestamp; rows with id 1 get transport cct, rows with id 2 get
        // fll.
        long[][] events = {{1, 8_000}, {1, 9_500}, {2, 100}, {2, 8_999}, {1, 9_000}};
        for (long[] event : events) {
            database.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)",
                    new Object[]{event[0], event[0] == 1 ? "cct" : "fll", event[1]});
        }

        // The expected results fit a cutoff of 10_000 - 1_000 = 9_000 with strictly older rows
        // deleted. 8_000, 100 and 8_999 go, while 9_000 and 9_500 stay, so 3 is returned. The cct
        // reason-1 count rises from 5 to 6 and fll gains a row with 2.
        assertEquals(3, new MultiTypeCallback(12, store).execute());

        assertEquals("[9500, 9000]", column(database, "SELECT timestamp_ms FROM events"));
        assertEquals("[cct 1 6, fll 1 2]", column(database,
                "SELECT log_source || ' ' || reason || ' ' || events_dropped_count FROM log_event_dropped ORDER BY log_source"));
        database.close();
    }

    /**
     * Renders the first column of each result row as a bracketed, comma-separated list.
     */
    private static String column(SQLiteDatabase database, String sql) {
        java.util.List<String> values = new java.util.ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values.toString();
    }
}
