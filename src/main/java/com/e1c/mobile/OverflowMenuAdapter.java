/*
 * List adapter for the panel's overflow menu that builds each row through the panel's viewFactory,
 * sized to the expanded panel width. Items that MenuItemUtils.isIconOnly reports get an icon view,
 * and the rest get a title view.
 */
package com.e1c.mobile;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class OverflowMenuAdapter extends ArrayAdapter {
    public final SlidingPanel panel;

    public OverflowMenuAdapter(SlidingPanel panel, Context context) {
        super(context, 0);
        this.panel = panel;
    }

    @Override
    public final int getItemViewType(int pos) {
        // View types 0 and 1 match the two builders, so a recycled v passed to getView comes from
        // the same kind of row; getViewTypeCount must stay 2 to match.
        return MenuItemUtils.isIconOnly((MenuItem) getItem(pos)) ? 1 : 0;
    }

    @Override
    public final View getView(int pos, View v, ViewGroup parent) {
        MenuItemViewFactory helper = panel.viewFactory;
        MenuItem item = (MenuItem)getItem(pos);

        int width = panel.expandedState.width;

        return MenuItemUtils.isIconOnly(item) ? helper.getIconView(item, width, v) : helper.getTitleView(item, width, v);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
