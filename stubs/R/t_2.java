// Stand-in for androidx-core's OnApplyWindowInsetsListener, under its obfuscated name.
package R;

import android.view.View;

public interface t_2 {
	u0_2 j(View view, u0_2 insets);
}
