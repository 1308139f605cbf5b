// Stand-in for the HMS location log
package p5;

import android.util.Log;

public final class c_2 {
    public static void e(String tag, String message) {
        Log.i(tag, message);
    }
}
