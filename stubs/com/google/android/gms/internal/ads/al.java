// Stand-in for the Mobile Ads SDK's source of an ad event.
package com.google.android.gms.internal.ads;

public class al {
}
