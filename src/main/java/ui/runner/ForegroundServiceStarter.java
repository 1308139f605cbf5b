/*
 * Starts a service in the foreground with an explicit service type and catches the two exceptions
 * a refused start can raise, logging each as a warning instead of letting it escape.
 * ActionRunnable calls it only on Android S and later, where
 * ForegroundServiceStartNotAllowedException exists.
 */
package ui.runner;

import S0.s_2;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundServiceStarter {

    public static void startForegroundCompat(Service service, int notificationId, Notification notification, int serviceType) {
        try {
            // A refused start still returns normally, so the caller cannot tell a refusal from a
            // success.
            service.startForeground(notificationId, notification, serviceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            s_2 logger = s_2.d();
            String tag = SystemForegroundService.f;
            // Logs only when the logger level is at most Log.WARN.
            if (logger.a <= Log.WARN) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            s_2 logger = s_2.d();
            String tag = SystemForegroundService.f;
            if (logger.a <= Log.WARN) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
