// Stand-in for androidx.core's InputContentInfoCompat before API 25: content, description, link
package holders;

import android.content.ClipDescription;
import android.net.Uri;

public final class ContentTriple {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public ContentTriple(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
