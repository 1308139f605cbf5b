// Stand-in for the Mobile Ads SDK's ad size in dp; bannerSize is the standard 320x50 banner.
package requests;

public final class AdDimensions {
    public static final AdDimensions bannerSize = new AdDimensions(320, 50);
    public final int width, height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
