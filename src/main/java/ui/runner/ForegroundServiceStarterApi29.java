/*
 * Forwards to the three-argument startForeground, which exists only from API 29, so callers must
 * check the SDK level first.
 */
package ui.runner;

import android.app.Notification;
import android.app.Service;

/** API 29 and 30: startForeground with the service type, which cannot be refused there. */
public abstract class ForegroundServiceStarterApi29 {
    public static void startForegroundCompat(Service service, int notificationId, Notification notification, int serviceType) {
        service.startForeground(notificationId, notification, serviceType);
    }
}
