/*
 * Handles the button answers of the rescan and remove dialogs. Every answer first drops the
 * activity's dialog reference. Kind 0 returns to camera mode with rescanning set, kind 2 removes
 * the current page from the gallery, and any other kind does nothing more.
 */
package com.e1c.mobile.recogn;

import android.content.DialogInterface;

/** The answers to the page dialogs: 0 rescan the page, 2 remove it, 1 and 3 keep it. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;
    public final int kind;

    public DialogClickListener(CaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CaptureActivity a = activity;
        // Cleared first so that every answer, including the keep answers, leaves no dialog
        // recorded.
        a.dialog = null;
        if (kind == 0) {
            // The next shot replaces the current page (onResultShotRecognition).
            a.rescanning = true;
            a.setMode(1);
        } else if (kind == 2) {
            CapturePagesAdapter gallery = a.pageGallery;
            gallery.removeItem(gallery.items.indexOf(a.currentItem));
            // Removing the page selected the next one; with none left the camera comes back.
            if (gallery.items.size() == gallery.placeholderCount) {
                a.currentItem = null;
                a.setMode(1);
            }
        }
    }
}
