// Stand-in for AppCompat's CascadingMenuPopup: its hover handler and the menus it shows, each
// kept as a CascadingMenuInfo.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    public final Handler mSubMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> mShowingMenus = new ArrayList<>();

    // One shown menu of a cascade.
    public static class CascadingMenuInfo {
        public final MenuBuilder menu;

        public CascadingMenuInfo(MenuBuilder menu) {
            this.menu = menu;
        }
    }
}
