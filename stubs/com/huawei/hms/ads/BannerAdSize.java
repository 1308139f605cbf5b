// Stand-in for the HMS ads SDK's banner sizes: the smart size (screen wide) is the one used.
package com.huawei.hms.ads;

public final class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();

    private BannerAdSize() {
    }
}
