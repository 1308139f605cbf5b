// Stand-in for AppCompat's CascadingMenuPopup (renamed): its handler and the menus it shows.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h {
    public final Handler g = new Handler(Looper.getMainLooper());
    public final List<g_2> i = new ArrayList<>();
}
