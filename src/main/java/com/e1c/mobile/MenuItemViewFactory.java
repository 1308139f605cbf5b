/*
 * Builds the popup menu's row views: a text row or an icon row. A new view is inflated when none
 * is given for reuse, and it is then filled from a MenuItem. A null item leaves the view unfilled.
 * The constructor makes one blank view of each kind this way and keeps it in the default fields.
 */
package com.e1c.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

// Класс создает представления пунктов всплывающего меню
public final class MenuItemViewFactory {
    /**
     * The constructor sets it before anything is inflated, since inflation reads it.
     */
    public Context context;
    public TextView defaultTitleView;
    public View defaultIconView;

    public TextView getTitleView(MenuItem item, int minWidth, View view) {
        TextView title;

        // A reused view must be the TextView of a text row, or the cast fails.
        if (view != null)
            title = (TextView) view;
        else {
            // Inflating with no parent drops the root's layout params from the layout file, so
            // list row params are set here instead.
            title = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_menu_item_text, null);
            title.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        if (item != null) {
            title.setText(item.getTitle());
            // The description repeats the title for accessibility services.
            title.setContentDescription(item.getTitle());
            title.setMinimumWidth(minWidth);
        }

        return title;
    }

    public View getIconView(MenuItem item, int minWidth, View view) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popup_menu_item_icon, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        if (item != null) {
            // The icon sits in the child popup_icon, which the reused view must also have.
            ImageView imageView = (ImageView) view.findViewById(R.id.popup_icon);
            imageView.setImageDrawable(item.getIcon());
            view.setMinimumWidth(minWidth);
        }
        return view;
    }

    // Для представлений меню: поля хранят контекст и созданные по умолчанию представления
    public MenuItemViewFactory(App activity) {
        // Assigned before the two calls below, since both inflate through context.
        context = activity;
        defaultTitleView = getTitleView(null, 0, null);
        defaultIconView = getIconView(null, 0, null);
    }
}
