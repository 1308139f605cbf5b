// Stand-in for a renamed runnable that the shrinker merged: kind 0 is AppCompat's delayed hover
// step of a cascading menu, kind 8 the Mobile Ads SDK's logging of one ad event.
package androidx.appcompat.view.menu;

import android.util.Pair;

import com.google.android.gms.internal.ads.al;
import com.google.android.gms.internal.ads.fl;

public final class f_2 implements Runnable {
    public final Object a, b, c, d;
    public final int kind;

    public f_2(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    public f_2(Object a, Object b, Object c, Object d, int kind, boolean unused) {
        this(a, b, c, d, kind);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 8) {
            ((fl) a).a((al) b, (String) c, (Pair<String, ?>[]) d);
            return;
        }
        // The menu after the hovered one closes; the hovered item's submenu opens.
        CascadingMenuPopup.CascadingMenuInfo next = (CascadingMenuPopup.CascadingMenuInfo) b;
        MenuItemImpl item = (MenuItemImpl) c;
        if (next != null)
            next.menu.close(false);
        if (item.isEnabled() && item.hasSubMenu())
            ((MenuBuilder) d).performItemAction(item, 4);
    }
}
