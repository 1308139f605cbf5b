// Stand-in for AppCompat's MenuItemHoverListener (renamed): the pointer enters (e) or leaves (o)
// an item of a menu.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.n;
import androidx.appcompat.view.menu.p_2;

public interface A0_2 {
    void e(n menu, p_2 item);

    void o(n menu, p_2 item);
}
