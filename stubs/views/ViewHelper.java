// Stand-in for androidx.core's ViewCompat: its map of views to their animators
package views;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
