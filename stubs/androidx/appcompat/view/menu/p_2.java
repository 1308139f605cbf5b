// Stand-in for AppCompat's MenuItemImpl (renamed): an item, enabled or not, with its submenu.
package androidx.appcompat.view.menu;

public class p_2 {
    public boolean enabled = true;
    public n subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
