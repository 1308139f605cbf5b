/*
 * isActive tests the FLAG_DEBUGGABLE bit of the app's flags, so it is true exactly for builds
 * marked debuggable.
 */
package hmstesting;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Test mode of the HMS ads: a debuggable build asks for the HMS test ad units instead of the
 * configured ones.
 */
public final class HmsAdTestMode {
    private HmsAdTestMode() {
    }

    public static boolean isActive(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
