// Stand-in for the Mobile Ads SDK's factory of mediation adapters.
package com.google.android.gms.internal.ads;

public class U9_2 {
}
