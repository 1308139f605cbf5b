package androidx.activity;

import android.os.Build;
import android.view.Window;

// Stand-in for androidx's EdgeToEdge: the activity draws behind clear system bars.
public final class EdgeToEdge {
    public static void enable(ComponentActivity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // Below API 30 the content still fits the system bars here, unlike androidx, which also
        // draws behind them on older versions.
        if (Build.VERSION.SDK_INT >= 30)
            window.setDecorFitsSystemWindows(false);
    }
}
