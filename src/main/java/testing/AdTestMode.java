/*
 * Test mode is read from the application's own flags, so it needs nothing but a Context.
 */
package testing;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Test mode of the Google ads: a debuggable build registers the device as a test device and asks
 * for the test ad units instead of the configured ones.
 */
public final class AdTestMode {
    private AdTestMode() {
    }

    public static boolean isActive(Context context) {
        // Masks the debuggable bit out of the flags: any build marked debuggable gives true, any
        // other build false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
