// Stand-in for the Mobile Ads SDK's banner listener: closed (onAdViewChanged), failed to load
// (onAdViewReady), loaded, opened; each does nothing unless overridden.
package adcore;

public abstract class AdListener {
    public void onAdViewChanged() {
    }

    public void onAdViewReady(AdError error) {
    }

    public void onAdViewLoaded() {
    }

    public void onAdViewOpened() {
    }
}
