/*
 * Watches a view's layout and, while menuItemUtil's popup is showing, marks its layout dirty and
 * repositions the popup whenever the view's bounds change.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.View;

public final class ReviewLayoutChangeListener implements View.OnLayoutChangeListener {
	public final MenuItemUtil menuItemUtil;
	public final Rect newBounds;
	public final Rect oldBounds;

	public ReviewLayoutChangeListener(MenuItemUtil menuItemUtil) {
		this.menuItemUtil = menuItemUtil;
		newBounds = new Rect();
		oldBounds = new Rect();
	}

	@Override
	public final void onLayoutChange(
			View view,
			int newLeft,
			int newTop,
			int newRight,
			int newBottom,
			int oldLeft,
			int oldTop,
			int oldRight,
			int oldBottom
	) {
		// The two Rect fields are reused on every callback, so layout passes allocate nothing
		// here.
		newBounds.set(newLeft, newTop, newRight, newBottom);
		oldBounds.set(oldLeft, oldTop, oldRight, oldBottom);
		if (!menuItemUtil.popup.isShowing()) {
			return;   // Only relevant while the popup is showing
		}
		// A layout pass that leaves the bounds unchanged does not trigger a reposition.
		if (!newBounds.equals(oldBounds)) {
			menuItemUtil.layoutDirty = true;
			if (menuItemUtil.popup.isShowing()) {
				menuItemUtil.reposition();
			}
		}
	}
}
