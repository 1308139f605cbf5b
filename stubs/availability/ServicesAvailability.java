// Stand-in for Play services' availability check. Play services are this stand-in, so they are
// available (0) at every version asked for.
package availability;

import android.content.Context;

public final class ServicesAvailability {
    public static final ServicesAvailability instance = new ServicesAvailability();

    public int checkAvailability(Context context, int minVersion) {
        return 0;
    }
}
