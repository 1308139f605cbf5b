// Stand-in for androidx.tracing's TraceCompat
package tracing;

import android.os.Build;
import android.os.Trace;

public final class TraceCompat {
    public static boolean isEnabled() {
        // Below API 29 this gives false, whereas androidx checks the app trace tag by reflection
        // there.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
