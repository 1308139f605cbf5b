/*
 * Cancels the dialog it is set on, whichever button was pressed, because which is ignored.
 */
package com.e1c.mobile;

import android.content.DialogInterface;

/** The Cancel button of a hint dialog: closes it. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
