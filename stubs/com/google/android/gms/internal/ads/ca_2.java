// Stand-in for the Mobile Ads SDK's remote mediation listener: closed (a0), opened (j0).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ca_2 {
    void a0() throws RemoteException;

    void j0() throws RemoteException;
}
