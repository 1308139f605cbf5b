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

		App app =  this.app;
		SafeAreaInsets safeAreaInsets = new SafeAreaInsets(app, insets);

		// Native code is notified only when the insets differ from the last ones.
		if (!app.lastInsets.equals(safeAreaInsets)) {
			app.lastInsets = safeAreaInsets;
			int top = safeAreaInsets.top;
			int right = safeAreaInsets.right;
			int bottom = safeAreaInsets.bottom;
			int left = safeAreaInsets.left;
			int imeTop = safeAreaInsets.imeTop;
			int imeRight = safeAreaInsets.imeRight;
			int imeBottom = safeAreaInsets.imeBottom;
			// Argument order is right, bottom, top, left, then the IME insets.
			App.NativeOnDesktopVisibleAreaChanged(right, bottom, top, left, imeTop, imeRight, imeBottom);
		}
		return WindowInsetsCompat.CONSUMED;
	}
}
