package com.e1c.mobile;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The launcher activity: it loads the engine and is the Java side the engine talks to.
 */
public class App extends Activity {
	public static App sActivity;
	public static int sdkVersion = Build.VERSION.SDK_INT;

	static {
		loadEngine();
	}

	public static native void NativeOnProximityStateChanged(boolean near);
	public static native void NativeOnDesktopVisibleAreaChanged(int right, int bottom, int top, int left, int imeTop, int imeRight, int imeBottom);
	public static native void NativeAppTerm();
	public static native void NativeUnLoadLibs();
	public static native void NativeOnPermission(long id, boolean granted);

	/**
	 * The engine library is libengine.so on the library path, or the file the system property
	 * engine.library names. A library binds to one class loader, so that file is loaded through a
	 * copy of its own.
	 */
	static void loadEngine() {
		String library = System.getProperty("engine.library");
		if (library == null) {
			System.loadLibrary("engine");
			return;
		}
		try {
			File copy = File.createTempFile("engine", ".so");
			copy.deleteOnExit();
			Files.copy(new File(library).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			System.load(copy.getAbsolutePath());
		} catch (java.io.IOException e) {
			throw new UnsatisfiedLinkError("engine: " + e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
	}
}
