// Stand-in for Play services' parcel reader checks: a reply must be read to its end
package parcel;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelChecks {
    public static int init;

    public static void ensureConsumed(Parcel parcel) {
        if (parcel.dataAvail() > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + parcel.dataAvail());
        }
    }
}
