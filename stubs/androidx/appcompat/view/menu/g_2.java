// Stand-in for AppCompat's CascadingMenuInfo (renamed): one shown menu of a cascade.
package androidx.appcompat.view.menu;

public class g_2 {
    public final MenuBuilder b;

    public g_2(MenuBuilder menu) {
        b = menu;
    }
}
