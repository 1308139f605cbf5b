// Stand-in for androidx.core's InputContentInfoCompat implementation over the platform's InputContentInfo
package W;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class g_2 {
    public final InputContentInfo a;

    public g_2(InputContentInfo info) {
        a = info;
    }

    public g_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this(new InputContentInfo(contentUri, description, linkUri));
    }

    public Uri b() {
        return a.getContentUri();
    }

    public void c() {
        a.requestPermission();
    }

    public Uri d() {
        return a.getLinkUri();
    }

    public Object f() {
        return a;
    }

    public ClipDescription getDescription() {
        return a.getDescription();
    }
}
