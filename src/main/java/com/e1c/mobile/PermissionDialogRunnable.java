/*
 * Builds and shows a two-button alert that asks the user to open settings for a missing
 * permission, with title and button text loaded through Utils. Each button gets its own
 * PermissionSettingsListener carrying permissionId and an action code. The storage dialog uses 2
 * for the settings button and 3 for cancel, and the library dialog uses 0 and 1.
 */
package com.e1c.mobile;

import android.app.AlertDialog;

/**
 * Shows a permission request dialog.
 * The kind field determines which message is shown:
 *   0 = external storage permission
 *   other = photo and video library access
 */
public final class PermissionDialogRunnable implements Runnable {
	public final int kind;
	public final long permissionId;

	public PermissionDialogRunnable(long permissionId, int kind) {
		this.kind = kind;
		this.permissionId = permissionId;
	}

	@Override
	public final void run() {
		// Builds a dialog on App.sActivity, so this must run on the UI thread while that activity
		// exists.
		switch (kind) {
			case 0:
				String message = Utils.NativeLoadString("IDS_PERMISSION_REQUEST_EXTERNAL_STORAGE");
				// The dialog is not cancelable, so back presses and outside taps cannot close it
				// without one of the two listeners being called.
				new AlertDialog.Builder(App.sActivity)
					.setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2"))
					.setMessage(message)
					.setPositiveButton(Utils.NativeLoadString("IDS_SETTINGS"), new PermissionSettingsListener(permissionId, 2))
					.setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), new PermissionSettingsListener(permissionId, 3))
					.setCancelable(false)
					.create().show();
				break;
			default:
				String customMessage = App.getCustomString("permission_request_image_video");
				// A custom string from App takes priority, and a null result falls back to the
				// built-in localized library message.
				String libraryMessage = customMessage == null ? Utils.NativeLoadString("IDS_PERMISSION_REQUEST_PHOTO_VIDEO_LIBRARY") : customMessage;
				new AlertDialog.Builder(App.sActivity)
					.setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2"))
					.setMessage(libraryMessage)
					.setPositiveButton(Utils.NativeLoadString("IDS_SETTINGS"), new PermissionSettingsListener(permissionId, 0))
					.setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), new PermissionSettingsListener(permissionId, 1))
					.setCancelable(false)
					.create().show();
		}
	}
}
