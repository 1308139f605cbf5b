/*
 * Dialog button handler that asks the system for the given permissions under requestCode through
 * App.sActivity, whichever button was pressed.
 */
package com.e1c.mobile;

import android.content.DialogInterface;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestListener(int requestCode, String[] permissions) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        App.sActivity.requestPermissions(permissions, requestCode);
    }
}
