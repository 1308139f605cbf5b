package com.e1c.mobile;

import android.content.pm.ActivityInfo;
import android.view.ViewTreeObserver;

/**
 * Rotates the controls layer to match the display, but only in multi-window mode.
 */
public final class CaptureRotationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CaptureActivity activity;

    public CaptureRotationListener(CaptureActivity act) {
        activity = act;
    }

    @Override
    public final void onGlobalLayout() {
        if (!activity.isInMultiWindowMode())
            return;
        int rotation = Utils.rotationToOrientation(App.sActivity.getWindowManager().getDefaultDisplay().getRotation());
        // controlsOrientation holds the last orientation applied, so the overlay turns once per
        // change. Values other than 0, 1, 8 and 9 leave the rotation as it is, but they are still
        // recorded.
        if (activity.controlsOrientation != rotation) {
            switch (rotation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    activity.controlsLayer.setRotation(-90);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    activity.controlsLayer.setRotation(0);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    activity.controlsLayer.setRotation(-270);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    activity.controlsLayer.setRotation(-180);
                    break;
            }
            activity.controlsOrientation = rotation;
        }
    }
}
