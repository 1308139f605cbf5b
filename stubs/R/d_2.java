// Stand-in for androidx.core's ContentInfoCompat builder
package R;

import android.net.Uri;
import android.os.Bundle;

public interface d_2 {
    void e(Uri linkUri);

    void setExtras(Bundle extras);

    g_2 d();
}
