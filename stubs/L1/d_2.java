// Stand-in for the datatransport function that reads dropped-event rows into client metrics
package L1;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import Z1.a_2;
import d2.h;
import d2.j_2;

public final class d_2 implements h<Cursor, Object> {
    public final j_2 store;
    public final Map<Object, Object> map;
    public final Object builder;
    public final int kind;

    public d_2(j_2 store, Map<Object, Object> map, Object builder, int kind) {
        this.store = store;
        this.map = map;
        this.builder = builder;
        this.kind = kind;
    }

    /** Rows of log source, reason and count become a map of source to reason to count. */
    @SuppressWarnings("unchecked")
    public Object apply(Cursor cursor) {
        // Ignores store and builder; datatransport instead lists dropped-event records per source
        // and builds client metrics.
        while (cursor.moveToNext()) {
            Map<Integer, Long> reasons = (Map<Integer, Long>) map.computeIfAbsent(cursor.getString(0), k -> new HashMap<Integer, Long>());
            reasons.merge(cursor.getInt(1), cursor.getLong(2), Long::sum);
        }
        return new a_2(map);
    }
}
