/*
 * Reads two sets of window insets once into seven immutable ints, so that two readings can be
 * compared with equals.
 */
package com.e1c.mobile;

import android.graphics.Insets;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/** The insets of App's window: the safe area (system bars, cutout) and the keyboard's. */
public final class SafeAreaInsets {
	public final int top;
	public final int right;
	public final int bottom;
	public final int left;
	public final int imeTop;
	public final int imeRight;
	public final int imeBottom;

	public SafeAreaInsets(App app, WindowInsetsCompat insets) {
		// Because the types are combined, each side takes the largest of them. For example, a 63
		// px status bar under an 80 px cutout gives top = 80.
		Insets safe = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
		Insets ime = insets.getInsets(WindowInsets.Type.ime());
		top = safe.top;
		right = safe.right;
		bottom = safe.bottom;
		left = safe.left;
		imeTop = ime.top;
		imeRight = ime.right;
		imeBottom = ime.bottom;
	}

	@Override
	public boolean equals(Object o) {
		// Two readings are equal only when all seven values match. A keyboard opening changes
		// imeBottom alone, and that is enough to make them unequal.
		return o instanceof SafeAreaInsets that && top == that.top && right == that.right && bottom == that.bottom
				&& left == that.left && imeTop == that.imeTop && imeRight == that.imeRight && imeBottom == that.imeBottom;
	}
}
