// Stand-in for the Mobile Ads SDK's ad request parcel: extras, client data and client string.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

public class zzl {
    public Bundle c;
    public zzc s;
    public String x;
}
