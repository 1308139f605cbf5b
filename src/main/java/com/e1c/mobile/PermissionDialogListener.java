/*
 * Click handler for dialog buttons, where kind chooses both the action and the type of owner.
 * Kinds 0 and 1 serve the deny and allow buttons of a PermissionRequest dialog. Any other kind
 * finishes the App held as target of the owning TaskRunnable.
 */
package com.e1c.mobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Runnable owner;
    public final int kind;

    public PermissionDialogListener(Runnable owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        PermissionRequest request;
        switch (kind) {
            case 0:
                request = (PermissionRequest)owner;
                //Reset flag and Mark deny permission
                String[] keys = request.permissions;

                // Each requested permission name is removed as a key from prefs.dat, and commit
                // writes synchronously before the native side hears of the denial.
                SharedPreferences.Editor editor = App.sActivity.getSharedPreferences("prefs.dat", Context.MODE_PRIVATE).edit();
                for (String perm : keys)
                    editor.remove(perm);
                editor.commit();

                // The denial is reported natively, the request's grant leaves the pending list,
                // and onResult, if set, is dispatched last.
                App.NativeOnPermission(request.permissionId, false);
                App.pendingPermissionRequests.remove(request.grant);
                if (request.onResult != null)
                    callbacks.ConsumerDispatch.dispatch(request.onResult);
                break;
            case 1:
                request = (PermissionRequest)owner;
                App.sActivity.requestPermissions(request.permissions, request.requestCode);
                break;
            default:
                ((App)((TaskRunnable)owner).target).finish();
                break;
        }
    }
}
