// Stand-in for the HMS ads SDK's ad request: a plain request carries no settings.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
