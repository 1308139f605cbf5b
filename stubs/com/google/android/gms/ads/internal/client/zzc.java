// Stand-in for the Mobile Ads SDK's client data of an ad request.
package com.google.android.gms.ads.internal.client;

public class zzc {
}
