/*
 * Forwards a tap on the overflow list to the panel's menuItemClickListener, passing the MenuItem
 * that the overflow panel's adapter holds at the tapped position. Nothing happens when no listener
 * is set, and the listener is read at click time.
 */
package com.e1c.mobile;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public final class OverflowItemClickListener implements AdapterView.OnItemClickListener {
    public final SlidingPanel panel;
    public final SlidingPanel.OverflowPanel overflowPanel;

    public OverflowItemClickListener(SlidingPanel panel, SlidingPanel.OverflowPanel overflowPanel) {
        this.panel = panel;
        this.overflowPanel = overflowPanel;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        MenuItem selected = (MenuItem) overflowPanel.getAdapter().getItem(pos);
        MenuItem.OnMenuItemClickListener listener = panel.menuItemClickListener;
        if (listener != null)
            listener.onMenuItemClick(selected);
    }
}
