/*
 * Clears the activity's reference to its open dialog when that dialog is cancelled; both kinds are
 * handled the same way.
 */
package com.e1c.mobile.recogn;

import android.content.DialogInterface;

/** A page dialog (0 rescan, 1 remove) dismissed without an answer. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CaptureActivity activity;
    public final int kind;

    public DialogCancelListener(CaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialog = null;
    }
}
