// Stand-in for Play services' availability check under a renamed name: 0 when available
package availability;

import android.content.Context;

public interface AvailabilityChecker {
    int checkAvailability(Context context, int minVersion);
}
