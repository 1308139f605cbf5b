// Stand-in for Play services' app set id info (obfuscated): the id (a) and its scope (b)
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

public class zzc implements Parcelable {
    public final String a;
    public final int b;

    public zzc(String a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeInt(b);
    }

    public static final Creator<zzc> CREATOR = new Creator<zzc>() {
        public zzc createFromParcel(Parcel in) {
            return new zzc(in.readString(), in.readInt());
        }

        public zzc[] newArray(int size) {
            return new zzc[size];
        }
    };
}
