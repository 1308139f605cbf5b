// Stand-in for the Google Mobile Ads reward handed to a reward listener
package com.google.android.gms.internal.ads;

public final class s4_2 {
}
