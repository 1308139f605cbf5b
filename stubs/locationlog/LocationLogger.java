// Stand-in for the HMS location log
package locationlog;

import android.util.Log;

public final class LocationLogger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
