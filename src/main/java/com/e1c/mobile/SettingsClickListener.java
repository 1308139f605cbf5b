/*
 * A dialog button handler that opens the system's application-details screen for this app.
 */
package com.e1c.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The Settings button of the MIUI permission hint: opens the app's settings page. */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public SettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The package: URI picks this app's own details page. Which button was pressed is ignored.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
	}
}
