// Stand-in for the Mobile Ads SDK's load callback of a full-screen ad: failed (onAdDismissed) or
// loaded with the ad.
package adload;

import adcore.AdError;

public abstract class LoadCallback {
    public abstract void onAdDismissed(AdError error);

    public abstract void onAdLoaded(Object ad);
}
