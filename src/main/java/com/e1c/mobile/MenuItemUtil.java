/*
 * show stores the content rect, attaches one layout-change listener to the decor view and calls
 * reposition. reposition collects the visible, enabled items and lays out SlidingPanel again only
 * when that list changed or layoutDirty is set. It then shows the panel or moves it when the rect
 * moved. hide keeps the listener attached; dismiss detaches it.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The floating toolbar of an action mode: the menu's visible, enabled items over the content. */
public final class MenuItemUtil {
	public final SlidingPanel popup;
	public final Menu menu;
	/** The window changed its size: the items are laid out again. */
	public boolean layoutDirty;
	private final View decor;
	private final ReviewLayoutChangeListener layoutListener = new ReviewLayoutChangeListener(this);
	/**
	 * The rect asked for now and the one the panel was last placed at; they are compared to skip
	 * needless moves.
	 */
	private final Rect contentRect = new Rect(), lastContentRect = new Rect();
	private List<MenuItem> shownItems = new ArrayList<>();

	public MenuItemUtil(App activity, Menu menu, MenuItem.OnMenuItemClickListener listener) {
		this.menu = menu;
		decor = activity.getWindow().getDecorView();
		popup = new SlidingPanel(activity, decor);
		popup.menuItemClickListener = listener;
	}

	/** Shows the toolbar over rect, the content on screen, or moves it there. */
	public void show(Rect rect) {
		contentRect.set(rect);
		// Removing before adding keeps a single registration when show is called repeatedly.
		decor.removeOnLayoutChangeListener(layoutListener);
		decor.addOnLayoutChangeListener(layoutListener);
		reposition();
	}

	public void reposition() {
		List<MenuItem> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible() && menu.getItem(i).isEnabled())
				items.add(menu.getItem(i));
		// List.equals compares the items in order, so a reordered menu is laid out again too.
		if (layoutDirty || !items.equals(shownItems)) {
			// Dismissed before the new layout, so the check below shows it again at contentRect.
			popup.dismiss();
			popup.layoutMenuItems(items);
			shownItems = items;
		}
		if (!popup.isShowing())
			popup.show(contentRect);
		else if (!contentRect.equals(lastContentRect))
			popup.updateCoordinates(contentRect);
		// Cleared after every pass, so a size change causes only one extra layout.
		layoutDirty = false;
		lastContentRect.set(contentRect);
	}

	public void hide() {
		popup.hide();
	}

	public void dismiss() {
		decor.removeOnLayoutChangeListener(layoutListener);
		popup.dismiss();
	}
}
