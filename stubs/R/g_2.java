// Stand-in for androidx.core's ContentInfoCompat over the platform's ContentInfo
package R;

import android.view.ContentInfo;

public final class g_2 {
    public final ContentInfo a;

    public g_2(ContentInfo info) {
        a = info;
    }
}
