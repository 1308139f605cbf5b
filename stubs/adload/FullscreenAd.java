// Stand-in for the Mobile Ads SDK's loaded interstitial ad, as its load callback receives it.
package adload;

public abstract class FullscreenAd extends interstitial.FullscreenAd {
}
