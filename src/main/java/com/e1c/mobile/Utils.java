/*
 * Small static helpers for the engine, all reading the platform or App.sActivity.
 */
package com.e1c.mobile;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Surface;

import java.io.File;

public final class Utils {
	/** The engine's localised string for a key such as IDS_ALLOW. */
	public static native String NativeLoadString(String key);

	public static int getAndroidVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	/** Display rotation (Surface.ROTATION_*) to the screen orientation that shows it. */
	public static int rotationToOrientation(int surfaceRotation) {
		// For example, ROTATION_90 maps to LANDSCAPE. ROTATION_0 and any unknown value map to
		// PORTRAIT.
		switch (surfaceRotation) {
		case Surface.ROTATION_90:
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		case Surface.ROTATION_180:
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		case Surface.ROTATION_270:
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		default:
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}

	/** The app's private data directory, where the engine keeps its files. */
	public static File getDataDirectory() {
		// Reads the directory from App.sActivity, which must already be set.
		return App.sActivity.getFilesDir();
	}
}
