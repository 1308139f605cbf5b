// Stand-in for the Mobile Ads SDK's full-screen content callback: closed, failed to show (onAdHidden),
// opened; each does nothing unless overridden.
package content;

public abstract class Task {
    public void onAdClosed() {
    }

    public void onAdHidden() {
    }

    public void onAdOpened() {
    }
}
