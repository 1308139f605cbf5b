// Stand-in for Play services' availability check: this device has Play services, at a version no
// older than any asked for, so the answer is 0 (success)
package playservices;

import android.content.Context;

public final class ServicesAvailability extends availability.DefaultAvailabilityChecker {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    @Override
    public int checkAvailability(Context context, int minVersion) {
        return 0;
    }
}
