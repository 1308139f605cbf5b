// Stand-in for androidx.core's ContentInfoCompat access to the platform ContentInfo
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getFlags2();

    int getSource2();
}
