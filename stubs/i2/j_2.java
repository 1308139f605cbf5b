// Stand-in for the Google Mobile Ads listener told when the user earns a reward
package i2;

import com.google.android.gms.internal.ads.s4_2;

public interface j_2 {
    void b(s4_2 reward);
}
