/*
 * Binder stub that receives results from a remote service and completes the ResultTaskSource given
 * at construction. The type chosen at construction fixes both the interface descriptor that
 * incoming parcels must carry and which transaction codes onTransact accepts. Type 0 handles code
 * 1 by unpacking a Status and an optional app set ID payload. Any other type handles codes 1 to 3,
 * and each of these yields only a status. A handled transaction returns true, and an unknown code
 * returns false.
 */
package app.appset;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;

import appsetid.AppSetIdResult;
import async.ResultTaskSource;
import parcel.ParcelChecks;
import results.TaskResults;

public final class AppSetIdCallbackStub extends Binder implements IInterface {

    public final ResultTaskSource callback;
    public final int type;

    /**
     * Type 1 attaches the geofencer descriptor and every other type attaches the app set ID
     * callback descriptor; enforceInterface later checks incoming parcels against this choice.
     */
    public AppSetIdCallbackStub(ResultTaskSource callback, int type) {
        super();
        this.type = type;
        switch (type) {
            case 1:
                this.callback = callback;
                this.attachInterface(this, "com.google.android.gms.location.internal.IGeofencerCallbacks");

                break;
            default:
                this.callback = callback;
                this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
                break;

        }

    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        boolean result = true;

        switch (this.type) {
            case 0: {
                // System codes above LAST_CALL_TRANSACTION go to Binder first; if Binder does not
                // handle one, it matches none of the codes below and returns false.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, parcel, reply, flags)) {
                        return result;
                    }
                } else {
                    // A user code is accepted only when the parcel starts with the attached
                    // descriptor; otherwise enforceInterface throws.
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }

                if (code == 1) {
                    int init = AppSetParcels.init;
                    // Each parcelable is preceded by an int flag, and 0 means it was written as
                    // null.
                    Status status = parcel.readInt() == 0 ? null
                            : Status.CREATOR.createFromParcel(parcel);
                    zzc info = parcel.readInt() == 0 ? null
                            : zzc.CREATOR.createFromParcel(parcel);
                    // A missing payload completes the callback with the status and a null result;
                    // otherwise the payload's fields a and b become the AppSetIdResult.
                    TaskResults.complete(status, info != null ? new AppSetIdResult(info.a, info.b) : null, this.callback);
                    return result;
                } else {
                    return false;
                }
            }
            default: {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, parcel, reply, flags)) {
                        return result;
                    }
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }

                // Status codes outside the known range are reported as code 13
                if (code == 1) {
                    int statusCode = parcel.readInt();
                    // The string array is read only to move past it in the parcel and is then
                    // dropped.
                    parcel.createStringArray();
                    ParcelChecks.ensureConsumed(parcel);
                    // For example, 0 and 1000 through 1005 pass through unchanged, while 7 or 1006
                    // becomes 13.
                    Status status = new Status(statusCode == 0 || statusCode >= 1000 && statusCode < 1006 ? statusCode : 13,
                            null, null, null);
                    // Only the status reaches the callback, because codes 1 to 3 always complete
                    // with a null result.
                    TaskResults.complete(status, null, this.callback);
                    return result;
                } else if (code == 2) {
                    int statusCode = parcel.readInt();
                    parcel.createStringArray();
                    ParcelChecks.ensureConsumed(parcel);
                    Status status = new Status(statusCode == 0 || statusCode >= 1000 && statusCode < 1006 ? statusCode : 13,
                            null, null, null);
                    TaskResults.complete(status, null, this.callback);
                    return result;
                } else if (code == 3) {
                    int statusCode = parcel.readInt();
                    int init = ParcelChecks.init;
                    // The PendingIntent is read to consume the parcel but is not forwarded to the
                    // callback.
                    PendingIntent pendingIntent = parcel.readInt() == 0 ? null
                            : PendingIntent.CREATOR.createFromParcel(parcel);
                    ParcelChecks.ensureConsumed(parcel);
                    Status status = new Status(statusCode == 0 || statusCode >= 1000 && statusCode < 1006 ? statusCode : 13,
                            null, null, null);
                    TaskResults.complete(status, null, this.callback);
                    return result;
                } else {
                    return false;
                }
            }
        }

    }
}
