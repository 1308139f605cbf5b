/*
 * Runs once a page dialog is on screen, turning it by the display rotation minus the device
 * orientation in degrees, as normalized by the activity. Example: displayRotation 0 with
 * deviceOrientation 1 gives -90 before normalizing.
 */
package com.e1c.mobile.recogn;

import android.app.Dialog;
import android.content.DialogInterface;

/** Turns a page dialog (0 rescan, 1 remove) upright for the device once it shows. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CaptureActivity activity;
    public final int kind;

    public DialogShowListener(CaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        CaptureActivity a = activity;
        a.rotateDialog((Dialog) dialog, a.normalizeAngle(a.displayRotation - a.deviceOrientation * 90), true);
    }
}
