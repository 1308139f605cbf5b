// Stand-in for AppCompat's MenuBuilder: a menu that is open until closed, and opens an
// item's submenu on the item's action.
package androidx.appcompat.view.menu;

public class MenuBuilder {
    public boolean open = true;

    public void close(boolean closeAllMenus) {
        open = false;
    }

    public boolean performItemAction(MenuItemImpl item, int flags) {
        // Unlike AppCompat, an item without a submenu is never invoked here, and the call just
        // returns false.
        if (!item.hasSubMenu())
            return false;
        item.subMenu.open = true;
        return true;
    }
}
