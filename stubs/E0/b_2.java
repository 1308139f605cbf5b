// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration: database name and callback
package E0;

import A0.m_2;

/**
 * Holds only name and callback; androidx's Configuration also carries the context.
 */
public final class b_2 {
    public final String d;
    public final m_2 e;

    public b_2(String name, m_2 callback) {
        d = name;
        e = callback;
    }
}
