package S0;

import android.util.Log;

// Stand-in for WorkManager's Logger (obfuscated): the shared instance and its lowest logged level (a).
public class s_2 {
    /**
     * Fixed at INFO; WorkManager uses its configured minimum logging level.
     */
    private static final s_2 instance = new s_2(Log.INFO);
    public final int a;

    public s_2(int level) {
        this.a = level;
    }

    public static s_2 d() {
        return instance;
    }
}
