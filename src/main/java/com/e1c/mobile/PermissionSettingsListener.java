/*
 * Dialog button handler for permissions that need a system settings screen, with kind choosing the
 * action. Kind 0 opens this app's details page with request code 9501, and kind 2 opens the
 * all-files-access screen with 9500. Each first adds a TaskSpecImpl for permissionId to
 * App.pendingPermissionRequests. Kind 1 and any other kind report the permission as denied, and
 * the default also clears permissionRequestInProgress.
 */
package com.e1c.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final long permissionId;

    public PermissionSettingsListener(long permissionId, int kind) {
        this.kind = kind;
        this.permissionId = permissionId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
            case 0:

                TaskSpecImpl task = new TaskSpecImpl(permissionId, 0);
                App.pendingPermissionRequests.add(task);

                try {
                    //Open the specific App Info page
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + App.sActivity.getPackageName()));
                    // If the screen cannot be started, the permission is reported denied while the
                    // pending entry added above remains.
                    App.sActivity.startActivityForResult(intent, 9501);
                } catch (Exception e) {
                    App.NativeOnPermission(permissionId, false);
                }

                break;
            case 1:
                App.NativeOnPermission(permissionId, false);
                break;
            case 2:

                task = new TaskSpecImpl(permissionId, 1);
                App.pendingPermissionRequests.add(task);

                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + App.sActivity.getApplicationContext().getPackageName()));
                    // If the per-app screen fails, the fallback opens the general all-files-access
                    // list with the same request code; an exception there is not caught here.
                    App.sActivity.startActivityForResult(intent, 9500);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    App.sActivity.startActivityForResult(intent, 9500);
                }

                break;
            default:
                App.permissionRequestInProgress = false;
                App.NativeOnPermission(permissionId, false);
                break;
        }
    }
}
