// Stand-in for an SDK helper that keeps a context for one use, by kind.
package contexts;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public final int kind;

    public ContextHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
