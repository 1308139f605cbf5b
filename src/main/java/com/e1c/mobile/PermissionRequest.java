/*
 * Runnable that asks the user to confirm a permission request with a dialog that shows message and
 * takes its title and labels from NativeLoadString. Allow hands this request to
 * PermissionDialogListener kind 1, which calls requestPermissions with permissions and
 * requestCode. Deny uses kind 0, which clears stored flags, reports the denial and runs onResult.
 */
package com.e1c.mobile;

import android.app.AlertDialog;

import java.util.function.Consumer;

public final class PermissionRequest implements Runnable {
    public final PermissionGrant grant;
    public final String message;
    public final String[] permissions;
    public final int requestCode;
    public final long permissionId;
    public final Consumer onResult;

    public PermissionRequest(String message, String[] permissions, int requestCode, long permissionId,
                      PermissionGrantImpl grant, FlagConsumer onResult) {
        this.message = message;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.permissionId = permissionId;
        this.grant = grant;
        this.onResult = onResult;
    }

    @Override
    public final void run() {
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        new AlertDialog.Builder(App.sActivity)
                .setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2")).setMessage(message)
                .setPositiveButton(Utils.NativeLoadString("IDS_ALLOW"), new PermissionDialogListener(PermissionRequest.this, 1))
                .setNegativeButton(Utils.NativeLoadString("IDS_DENY"),
                        new PermissionDialogListener(PermissionRequest.this, 0))
                .setCancelable(false).create().show();
    }
}
