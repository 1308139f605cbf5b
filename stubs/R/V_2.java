// Stand-in for androidx.core's ViewCompat
package R;

import android.view.ContentInfo;
import android.view.View;

public final class V_2 {
    /** Hands the content to the view; returns what the view did not consume, or null. */
    public static g_2 k(View view, g_2 payload) {
        ContentInfo rest = view.performReceiveContent(payload.a);
        return rest == null ? null : new g_2(rest);
    }
}
