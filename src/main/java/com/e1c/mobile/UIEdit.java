package com.e1c.mobile;

import android.widget.EditText;

/** The engine's text input. */
public final class UIEdit {
	/** The field being edited, if any. */
	public static EditText current;
}
