// Stand-in for the Preconditions of androidx core and of Play services.
package checks;

import android.os.Looper;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException(message);
    }
}
