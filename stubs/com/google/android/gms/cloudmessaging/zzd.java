// Stand-in for Play services' compat messenger over a binder.
package com.google.android.gms.cloudmessaging;

import android.os.IBinder;

public class zzd {
    public final IBinder binder;

    public zzd(IBinder binder) {
        this.binder = binder;
    }
}
