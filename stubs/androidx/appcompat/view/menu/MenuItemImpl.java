// Stand-in for AppCompat's MenuItemImpl: an item, enabled or not, with its submenu.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
    public boolean enabled = true;
    public MenuBuilder subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
