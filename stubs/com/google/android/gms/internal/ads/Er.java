// Stand-in for the Mobile Ads SDK's mediation listener that forwards to its remote listener (b).
package com.google.android.gms.internal.ads;

import mediation.MediationListener;

public class Er implements MediationListener {
    public ca_2 b;
}
