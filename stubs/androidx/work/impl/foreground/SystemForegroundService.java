// Stand-in for WorkManager's foreground service; f is its log tag
package androidx.work.impl.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike WorkManager's service, it handles no start commands.
 */
public class SystemForegroundService extends Service {
    public static final String f = "SystemForegroundService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
