// Stand-in for an obfuscated Google Mobile Ads holder of the callback ActionRunnable relays to.
package callbacks;

import com.google.android.gms.internal.ads.f7_2;

public class CallbackHolder {
    public f7_2 callback;
}
