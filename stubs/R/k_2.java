// Stand-in for androidx.core's GestureDetectorCompat (obfuscated), over the platform's detector.
package R;

import android.content.Context;
import android.view.GestureDetector;

public final class k_2 {
    public final GestureDetector a;

    public k_2(Context context, GestureDetector.OnGestureListener listener) {
        a = new GestureDetector(context, listener);
    }
}
