// Stand-in for androidx.core's ContentInfoCompat builder of API 31 and later
package m4;

import android.content.ClipData;

public final class c_2 extends R.e_2 {
    public c_2(ClipData clip, int source) {
        b = clip;
        c = source;
    }
}
