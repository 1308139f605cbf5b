// Stand-in for the Mobile Ads SDK's reward item: amount (k) and type (a0).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class Mb {
    private final int amount;
    private final String type;

    public Mb(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int k() throws RemoteException {
        return amount;
    }

    public String a0() throws RemoteException {
        return type;
    }
}
