/*
 * On any change it reads ACCELEROMETER_ROTATION, taking 0 when unset, and stores in
 * orientationInitialized whether auto-rotate is off. The orientation listener, if present, is
 * disabled when auto-rotate is off and enabled when it is on.
 */
package observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.e1c.mobile.recogn.CaptureActivity;

/**
 * Watches the system's auto-rotate setting for the scanner (kind 1): with it off the screen stays
 * as it is, so the orientation listener stops; with it on the listener runs again.
 */
public final class ActivityObserver extends ContentObserver {
    public final CaptureActivity activity;
    public final int kind;

    public ActivityObserver(CaptureActivity activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Example: a setting of 1 gives false, and the listener is enabled.
        activity.orientationInitialized = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
        if (activity.orientationListener != null) {
            if (activity.orientationInitialized)
                activity.orientationListener.disable();
            else
                activity.orientationListener.enable();
        }
    }
}
