package com.e1c.mobile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

/**
 * {@link android.view.ViewTreeObserver.OnPreDrawListener OnPreDrawListener} that
 * calls {@code owner.onLayoutChanged()} only when the watched view's on-screen
 * position or its visible rect has changed since the last check.
 * <p>
 * Always returns {@code true} from {@code onPreDraw} so the frame is drawn.
 */
public final class ViewVisibilityListener implements ViewTreeObserver.OnPreDrawListener
{
	public final ViewLayoutState owner;

	public ViewVisibilityListener(ViewLayoutState owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw()
	{
		View watched = owner.anchorView;
		watched.getLocationOnScreen(owner.location);
		View root = watched.getRootView();
		root.getLocationOnScreen(owner.rootLocation);
		watched.getGlobalVisibleRect(owner.visibleRect);
		// getGlobalVisibleRect is relative to the root view. Adding the root's screen position
		// puts the rect in screen coordinates, the same as location.
		owner.visibleRect.offset(owner.rootLocation[0], owner.rootLocation[1]);
		if (!Arrays.equals(owner.location, owner.lastLocation) || !owner.visibleRect.equals(owner.lastVisibleRect))
		{
			owner.onLayoutChanged();
			// The copy is element-wise and happens after onLayoutChanged, so the callback still
			// sees the previous values in lastLocation and lastVisibleRect.
			owner.lastLocation[0] = owner.location[0];
			owner.lastLocation[1] = owner.location[1];
			owner.lastVisibleRect.set(owner.visibleRect);
		}
		return true;
	}
}
