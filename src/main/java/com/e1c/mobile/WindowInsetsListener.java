/*
 * Turns each window insets update into SafeAreaInsets and passes it to native code only when it
 * differs from the value last stored on App.
 */
package com.e1c.mobile;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
	public final App app;

	public WindowInsetsListener(App app) {
		this.app = app;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {

		SafeAreaInsets safeAreaInsets = new SafeAreaInsets(app, insets);

		// lastInsets must already be non-null before the first callback, since equals is called on
		// it.
		if (!app.lastInsets.equals(safeAreaInsets)) {
			app.lastInsets = safeAreaInsets;
			App.NativeOnDesktopVisibleAreaChanged(safeAreaInsets.right, safeAreaInsets.bottom, safeAreaInsets.top, safeAreaInsets.left,
					safeAreaInsets.imeTop, safeAreaInsets.imeRight, safeAreaInsets.imeBottom);
		}
		// Returning CONSUMED stops the insets from being passed on to child views.
		return WindowInsetsCompat.CONSUMED;
	}
}
