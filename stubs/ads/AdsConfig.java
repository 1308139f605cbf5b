// Stand-in for the Mobile Ads SDK's flag store: no server config here, so each flag reads its
// default.
package ads;

import com.google.android.gms.internal.ads.S6;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(S6 flag) {
            return flag.defaultValue;
        }
    }
}
