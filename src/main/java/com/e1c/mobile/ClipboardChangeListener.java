/*
 * Forwards each primary-clip change from the Android clipboard to the native
 * Clipboard.NativeOnClipboardChange hook.
 */
package com.e1c.mobile;

import android.content.ClipboardManager;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener
{
	@Override
	public void onPrimaryClipChanged()
	{
		Clipboard.NativeOnClipboardChange();
	}
}
