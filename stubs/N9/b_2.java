// Stand-in for the datatransport store function that lists the transport contexts with stored events
package N9;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import W1.k_2;
import d2.h;
import d2.j_2;

public final class b_2 implements h<SQLiteDatabase, Object> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase database) {
        // Skips extras; datatransport also reads each context's extras into the transport context.
        Cursor cursor = database.rawQuery("SELECT DISTINCT t.backend_name, t.priority FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        return j_2.E(cursor, c -> {
            ArrayList<k_2> contexts = new ArrayList<>();
            while (c.moveToNext()) contexts.add(new k_2(c.getString(0), c.getInt(1)));
            return contexts;
        });
    }
}
