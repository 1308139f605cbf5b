// Stand-in for androidx.core's ViewCompat: elevation, and handing content to a view.
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    /** Hands the content to the view; returns what the view did not consume, or null. */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        // This calls the API 31 platform method on every version, unlike androidx.
        ContentInfo rest = view.performReceiveContent(payload.toContentInfo());
        return rest == null ? null : ContentInfoCompat.toContentInfoCompat(rest);
    }
}
