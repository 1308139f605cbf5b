// Stand-in for androidx.core's ContentInfoCompat builder that fills the content by hand
package R;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class e_2 implements d_2 {
    public ClipData b;
    public int c;
    Uri linkUri;
    Bundle extras;

    public void e(Uri uri) {
        linkUri = uri;
    }

    public void setExtras(Bundle bundle) {
        extras = bundle;
    }

    public g_2 d() {
        return new g_2(new ContentInfo.Builder(b, c).setLinkUri(linkUri).setExtras(extras).build());
    }
}
