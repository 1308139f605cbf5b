// Stand-in for androidx-core's WindowInsetsCompat: a window's insets. getInsets gives the platform's Insets.
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
	/** Insets that are used up. */
	public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);
	private final WindowInsets insets;

	private WindowInsetsCompat(WindowInsets insets) {
		this.insets = insets;
	}

	public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
		return new WindowInsetsCompat(insets);
	}

	public WindowInsets toWindowInsets() {
		return insets;
	}

	/** The insets of the WindowInsets.Type mask. */
	public Insets getInsets(int typeMask) {
		return insets.getInsets(typeMask);
	}
}
