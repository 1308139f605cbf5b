/*
 * Passes touches that fall outside a region of a view on to the app's main activity, and leaves
 * touches inside the region to the view. The event is moved from this view's window into the
 * activity's window coordinates before it is dispatched.
 */
package com.e1c.mobile;

import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchListener implements View.OnTouchListener {
	public final Region region;

	public OutsideTouchListener(Region region) {
		this.region = region;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int x = Math.round(motionEvent.getX());
		int y = Math.round(motionEvent.getY());
		if (region.contains(x, y)) {
			return false;
		}
		if (App.sActivity != null) {
			int[] view_location = new int[2];
			int[] activity_location = new int[2];

			view.getRootView().getLocationOnScreen(view_location);
			App.sActivity.getWindow().getDecorView().getRootView().getLocationOnScreen(activity_location);

			// Shifts the event by the gap between the two root views' screen origins; e.g. a popup
			// root at (100, 200) and an activity root at (0, 50) add (100, 150).
			motionEvent.offsetLocation(view_location[0] - activity_location[0], view_location[1] - activity_location[1]);
			App.sActivity.dispatchTouchEvent(motionEvent);
		}
		// Also returns true when there is no activity, so an outside touch is consumed either way.
		return true;
	}
}
