// Stand-in for the Mobile Ads SDK's AdMob adapter; its class name keys its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
