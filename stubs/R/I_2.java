// Stand-in for androidx.core's ViewCompat (obfuscated): elevation.
package R;

import android.view.View;

public final class I_2 {
    public static void s(View view, float elevation) {
        view.setElevation(elevation);
    }
}
