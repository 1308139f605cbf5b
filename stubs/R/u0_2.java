// Stand-in for androidx-core's WindowInsetsCompat, under its obfuscated name: a window's insets.
package R;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class u0_2 {
	/** Insets that are used up (CONSUMED). */
	public static final u0_2 b = new u0_2(WindowInsets.CONSUMED);
	public final WindowInsets insets;

	public u0_2(WindowInsets insets) {
		this.insets = insets;
	}

	/** The insets of the WindowInsets.Type mask. */
	public Insets getInsets(int typeMask) {
		return insets.getInsets(typeMask);
	}
}
