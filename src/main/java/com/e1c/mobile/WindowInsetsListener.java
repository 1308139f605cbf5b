package com.e1c.mobile;

import android.view.View;

import R.t_2;
import R.u0_2;

public final class WindowInsetsListener implements t_2 {
	public final App app;

	public WindowInsetsListener(App app) {
		this.app = app;
	}

	@Override
	public final u0_2 j(View view, u0_2 insets) {

		App app =  this.app;
		BankInfoJson safeAreaInsets = new BankInfoJson(app, insets);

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
		return u0_2.b;
	}
}
