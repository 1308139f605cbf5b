// Stand-in for Play services' call status: a code (0 or less is success), a message and a resolution
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public class Status implements Parcelable {
    public final int code;
    public final String message;
    public final PendingIntent resolution;
    public final ConnectionResult connectionResult;

    public Status(int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.code = code;
        this.message = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
        // The connection result is never written, so a status read back has none; Play services'
        // Status parcels it too.
        out.writeTypedObject(resolution, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readTypedObject(PendingIntent.CREATOR), null);
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
