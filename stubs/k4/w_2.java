// Stand-in for Firebase Messaging's wake lock holder; this stand-in takes no wake locks
package k4;

import android.content.Intent;

public final class w_2 {
    public static void b(Intent intent) {
    }
}
