// Stand-in for androidx.core's ViewCompat: elevation.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
