// Stand-in for androidx.core's GestureDetectorCompat, over the platform's detector.
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureDetectorCompat {
    private final GestureDetector mDetector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        mDetector = new GestureDetector(context, listener);
    }
}
