/*
 * Menu item click listener that returns false for every item, so the click is never consumed here.
 */
package com.e1c.mobile;

import android.view.MenuItem;

public final class NoOpMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		return false;
	}
}
