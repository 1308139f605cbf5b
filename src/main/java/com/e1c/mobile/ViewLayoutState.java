/*
 * Runs a floating action mode for anchorView. start asks the callback to create the mode and
 * registers a pre-draw listener, and onLayoutChanged then shows or hides the toolbar from the
 * callback's content rect. invalidate lets the callback change the menu before placing it again.
 * finish undoes start in reverse order. Title, subtitle and custom view are ignored.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A view's floating action mode (a text selection): the menu shows in the app's floating toolbar
 * over the content the callback names, and follows the view as it moves.
 */
public final class ViewLayoutState extends ActionMode {
	public final App activity;
	public final App.IActionModeCallback2 callback;
	public final View anchorView;
	public final Menu menu;
	public final MenuItemUtil toolbar;
	/** The view's and its root's places on screen and the view's visible part on screen, now and when last placed. */
	public final int[] location = new int[2], rootLocation = new int[2], lastLocation = new int[2];
	public final Rect visibleRect = new Rect(), lastVisibleRect = new Rect();
	private final Rect contentRect = new Rect();
	private final ViewVisibilityListener layoutListener = new ViewVisibilityListener(this);

	public ViewLayoutState(App activity, App.IActionModeCallback2 callback, View anchorView) {
		this.activity = activity;
		this.callback = callback;
		this.anchorView = anchorView;
		setType(TYPE_FLOATING);
		// A PopupMenu is used only to obtain a Menu the callback can fill.
		menu = new PopupMenu(activity, anchorView).getMenu();
		// Toolbar clicks are passed to the callback together with this mode.
		toolbar = new MenuItemUtil(activity, menu, item -> callback.onActionItemClicked(this, item));
	}

	/** Starts the mode, unless the callback refuses it, and shows the toolbar. */
	public boolean start() {
		// If the callback refuses, no listener is added and nothing shows.
		if (!callback.onCreateActionMode(this, menu))
			return false;
		// The pre-draw listener follows later moves. Calling onPreDraw directly places the toolbar
		// without waiting for the next draw.
		anchorView.getViewTreeObserver().addOnPreDrawListener(layoutListener);
		invalidate();
		layoutListener.onPreDraw();
		return true;
	}

	/** Places the toolbar over the content, within the view's visible part, or hides it while the content is out of sight. */
	public void onLayoutChanged() {
		callback.onGetContentRect(this, anchorView, contentRect);
		// A copy is made because intersect changes the rect it is called on. The offset moves the
		// view-relative rect to the screen. For example, (10,20,110,60) with location (0,300)
		// becomes (10,320,110,360).
		Rect rect = new Rect(contentRect);
		rect.offset(location[0], location[1]);
		// The toolbar is hidden if the menu has no visible items or the rect lies wholly outside
		// visibleRect. Otherwise it is shown over the clipped part.
		if (menu.hasVisibleItems() && rect.intersect(visibleRect))
			toolbar.show(rect);
		else
			toolbar.hide();
	}

	@Override
	public void invalidate() {
		callback.onPrepareActionMode(this, menu);
		onLayoutChanged();
	}

	@Override
	public void invalidateContentRect() {
		onLayoutChanged();
	}

	@Override
	public void finish() {
		// The toolbar is closed and the listener removed before the callback hears the mode is
		// destroyed.
		toolbar.dismiss();
		anchorView.getViewTreeObserver().removeOnPreDrawListener(layoutListener);
		callback.onDestroyActionMode(this);
	}

	@Override
	public Menu getMenu() {
		return menu;
	}

	@Override
	public MenuInflater getMenuInflater() {
		return new MenuInflater(activity);
	}

	// A floating mode shows no title and no custom view
	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setTitle(int resId) {
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {
	}

	@Override
	public void setSubtitle(int resId) {
	}

	@Override
	public void setCustomView(View view) {
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}

	@Override
	public CharSequence getSubtitle() {
		return null;
	}

	@Override
	public View getCustomView() {
		return null;
	}
}
