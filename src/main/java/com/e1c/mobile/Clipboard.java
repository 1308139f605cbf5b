/*
 * Only a native hook: the engine's code runs behind NativeOnClipboardChange.
 */
package com.e1c.mobile;

/** The system clipboard for the engine: App reports each change of it. */
public final class Clipboard {
	public static native void NativeOnClipboardChange();
}
