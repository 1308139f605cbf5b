// Stand-in for AppCompat's MenuBuilder (renamed): a menu that is open until closed, and opens an
// item's submenu on the item's action.
package androidx.appcompat.view.menu;

public class n {
    public boolean open = true;

    public void close(boolean closeAllMenus) {
        open = false;
    }

    public boolean performItemAction(p_2 item, int flags) {
        if (!item.hasSubMenu())
            return false;
        item.subMenu.open = true;
        return true;
    }
}
