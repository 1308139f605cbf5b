/*
 * Keeps the newest instance in sActivity so the engine's static calls can post work to the UI
 * thread. Permission requests from requestPermissions or enableBluetooth go to askPermissions,
 * which answers at once, opens a dialog, or queues a PermissionGrant. onRequestPermissionsResult
 * and onActivityResult take a queued grant out by request code, and answer reports to the engine
 * through NativeOnPermission. Results that match no pending grant go to the engine through
 * NativeOnActivityResult.
 */
package com.e1c.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The launcher activity: it loads the engine and is the Java side the engine talks to.
 */
public class App extends Activity {
	/**
	 * Set in onCreate. The static entry points all dereference it, so they need an App to have
	 * been created, and a newer App replaces an older one.
	 */
	public static App sActivity;
	/**
	 * Not final, and every version branch below reads it instead of Build.VERSION.SDK_INT.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;

	/** Permission requests waiting for Android's answer or for a settings screen to return. */
	public static final Collection<PermissionGrant> pendingPermissionRequests = new ArrayList<>();
	/** The all-files access request is open, from its dialog until the settings screen returns. */
	public static boolean permissionRequestInProgress;
	/** The activity the engine asked for, which DeferredAction 2 starts, and its request code. */
	public static Intent pendingActivityIntent;
	public static int pendingRequestCode;
	/** The last activity the engine asked for could not be started. */
	public static boolean activityNotFound;
	/** Told when the activity the engine asked for cannot be started. */
	public static ActivityResultListener activityResultListener;
	/**
	 * Starts at 1 and grows with each askPermissions call, giving every grant its own code for
	 * takePending to match.
	 */
	private static int nextRequestCode = 1;

	public SafeAreaInsets lastInsets;
	public ActionMode actionMode;
	private final ProximitySensorListener proximityListener = new ProximitySensorListener();
	private final ClipboardChangeListener clipboardListener = new ClipboardChangeListener();

	static {
		// Runs at class initialization, so the engine is loaded before any native method below can
		// be called.
		loadEngine();
	}

	public static native void NativeOnProximityStateChanged(boolean near);
	public static native void NativeOnDesktopVisibleAreaChanged(int right, int bottom, int top, int left, int imeTop, int imeRight, int imeBottom);
	public static native void NativeAppTerm();
	public static native void NativeUnLoadLibs();
	public static native void NativeOnPermission(long id, boolean granted);
	public static native void NativeOnActivityResult(int requestCode, int resultCode, Intent data);

	/** An action mode callback that also places a floating action mode, as ActionMode.Callback2. */
	public interface IActionModeCallback2 extends ActionMode.Callback {
		void onGetContentRect(ActionMode mode, View view, Rect outRect);
	}

	public interface ActivityResultListener {
		void onError();
	}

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
			// As an Error it leaves the static initializer unwrapped, failing the same way a
			// missing libengine.so does.
			throw new UnsatisfiedLinkError("engine: " + e);
		}
	}

	/**
	 * The engine asks for permissions; the answer reaches it through NativeOnPermission(id, granted).
	 * Granted ones are answered at once. Else a dialog with the engine's message comes before
	 * Android's request, or, for all-files access and for a photo library that Android will not ask
	 * for again, a dialog that leads to the settings screen.
	 */
	@Keep
	public static void requestPermissions(long id, String[] permissions, String message) {
		// No follow-up callback is passed, so only NativeOnPermission hears the answer.
		sActivity.runOnUiThread(() -> sActivity.askPermissions(id, permissions, message, null));
	}

	/** The engine asks for an activity; its result comes back through NativeOnActivityResult. */
	@Keep
	public static void startPendingActivity(Intent intent, int requestCode) {
		// Set before DeferredAction is posted, so it finds this request. Each call replaces the
		// listener, so only the newest request is answered on failure, with RESULT_CANCELED under
		// its own code.
		pendingActivityIntent = intent;
		pendingRequestCode = requestCode;
		activityNotFound = false;
		activityResultListener = () -> NativeOnActivityResult(requestCode, RESULT_CANCELED, null);
		sActivity.runOnUiThread(new DeferredAction(2));
	}

	/**
	 * The engine asks to switch Bluetooth on: Android's dialog answers through NativeOnActivityResult
	 * (request code 2000). From Android 12 that dialog needs BLUETOOTH_CONNECT, asked for first under
	 * the engine's id and message.
	 */
	@Keep
	public static void enableBluetooth(long id, String message) {
		activityResultListener = () -> NativeOnActivityResult(2000, RESULT_CANCELED, null);
		// An array, so the flag can change after the lambdas capture it, which a local boolean
		// would not allow. Below API 31, e.g. on 30, it starts true and no permission is asked.
		boolean[] granted = {sdkVersion < 31};
		ActionCallback enable = () -> {
			// DeferredAction 3 runs here directly, not posted. A refusal reaches the engine as
			// RESULT_CANCELED under 2000 through the listener set above.
			if (granted[0])
				new DeferredAction(3).run();
			else
				activityResultListener.onError();
		};
		sActivity.runOnUiThread(() -> {
			if (granted[0])
				enable.proceed();
			else
				sActivity.askPermissions(id, new String[] {Manifest.permission.BLUETOOTH_CONNECT}, message, new FlagConsumer(granted, enable));
		});
	}

	/** The engine is done: it is shut down and the activity finishes. */
	@Keep
	public static void terminate() {
		sActivity.runOnUiThread(new DeferredAction(0));
	}

	/** The engine cannot go on: a dialog says so, and its button closes the app. */
	@Keep
	public static void showFatalError() {
		sActivity.runOnUiThread(new TaskRunnable(1, sActivity));
	}

	/** A string that the built application adds to its resources under this name, or null. */
	public static String getCustomString(String name) {
		// getIdentifier gives 0 when no string has that name.
		int id = sActivity.getResources().getIdentifier(name, "string", sActivity.getPackageName());
		return id == 0 ? null : sActivity.getString(id);
	}

	void askPermissions(long id, String[] permissions, String message, FlagConsumer onResult) {
		// Each call takes a new request code, even one that is answered at once.
		PermissionGrantImpl grant = new PermissionGrantImpl(nextRequestCode++, id, onResult, 0);
		// Records which permissions were ever requested. shouldShowRequestPermissionRationale is
		// false both before the first request and after a denial Android will not ask about again,
		// and only this record tells the two apart.
		SharedPreferences asked = getSharedPreferences("prefs.dat", MODE_PRIVATE);
		// From API 30, all-files access is checked with isExternalStorageManager rather than
		// requested at run time; only permissions[0] selects this branch.
		if (sdkVersion >= 30 && permissions[0].equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			if (Environment.isExternalStorageManager()) {
				answer(grant, true);
			} else {
				permissionRequestInProgress = true;
				new PermissionDialogRunnable(id, 0).run();
			}
		} else if (granted(permissions)) {
			answer(grant, true);
		} else if (permissions[0].equals(libraryPermissions()[0]) && asked.contains(permissions[0])
				&& !shouldShowRequestPermissionRationale(permissions[0])) {
			new PermissionDialogRunnable(id, 1).run();
		} else {
			// Marked as asked; the Deny button clears the marks, as Android was not asked then
			SharedPreferences.Editor editor = asked.edit();
			for (String permission : permissions)
				editor.putBoolean(permission, true);
			// commit writes synchronously, so the marks are stored before the request starts.
			editor.commit();
			pendingPermissionRequests.add(grant);
			new PermissionRequest(message, permissions, grant.requestCode, id, grant, onResult).run();
		}
	}

	private boolean granted(String[] permissions) {
		for (String permission : permissions)
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				return false;
		return true;
	}

	private static String[] libraryPermissions() {
		return sdkVersion >= 33 ? new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
				: new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
	}

	private static void answer(PermissionGrant grant, boolean granted) {
		// The engine hears first; a follow-up callback, such as enableBluetooth's, runs after.
		NativeOnPermission(grant.getPermissionId(), granted);
		if (grant.getOnResult() != null)
			grant.getOnResult().accept(granted);
	}

	/**
	 * Removes what it returns, so each request is answered once; a repeated code finds nothing and
	 * returns null.
	 */
	private static PermissionGrant takePending(int requestCode) {
		for (Iterator<PermissionGrant> i = pendingPermissionRequests.iterator(); i.hasNext();) {
			PermissionGrant grant = i.next();
			if (grant.getRequestCode() == requestCode) {
				i.remove();
				return grant;
			}
		}
		return null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionGrant grant = takePending(requestCode);
		// Empty results, which Android gives when the request is interrupted, count as denied.
		// Otherwise one denial denies all: granted then denied gives false.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults)
			granted &= result == PackageManager.PERMISSION_GRANTED;
		if (grant != null)
			answer(grant, granted);
	}

	/** Settings screens of a permission (9500 all-files access, 9501 app details) answer it on return. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For 9500 and 9501 resultCode is not read; the answer comes from checking the permission
		// state again. A result under another code, or one with no pending grant, goes to the
		// engine, e.g. Bluetooth's 2000.
		PermissionGrant grant = requestCode == 9500 || requestCode == 9501 ? takePending(requestCode) : null;
		if (grant == null) {
			NativeOnActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 9500) {
			permissionRequestInProgress = false;
			answer(grant, Environment.isExternalStorageManager());
		} else {
			answer(grant, granted(libraryPermissions()));
		}
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
		// Goes through the two-argument overload so both paths wrap the callback and record
		// actionMode.
		return startActionMode(callback, ActionMode.TYPE_PRIMARY);
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback, int type) {
		actionMode = super.startActionMode(new ActionModeCallbackWrapper(this, callback), type);
		return actionMode;
	}

	/** A view's floating action mode (a text selection) shows its items in the app's own toolbar. */
	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
		if (type != ActionMode.TYPE_FLOATING)
			return super.onWindowStartingActionMode(callback, type);
		// The focused view anchors the floating mode, or the decor view when nothing has focus.
		View view = getWindow().getCurrentFocus();
		ViewLayoutState mode = new ViewLayoutState(this, new ActionModeCallbackWrapper(this, callback), view != null ? view : getWindow().getDecorView());
		// Returning null asks the system to present the action mode itself, and actionMode keeps
		// its earlier value.
		if (!mode.start())
			return null;
		actionMode = mode;
		return mode;
	}

	/** The action mode App started has ended; actionMode still holds it. */
	public void onActionModeDestroyed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only from here can the engine's static calls reach this instance.
		sActivity = this;
		lastInsets = new SafeAreaInsets(this, WindowInsetsCompat.CONSUMED);
		WindowInsetsListener insetsListener = new WindowInsetsListener(this);
		getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> insetsListener.onApplyWindowInsets(view, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
		// Added here and removed in onDestroy, so the listener lives as long as the activity.
		getSystemService(ClipboardManager.class).addPrimaryClipChangedListener(clipboardListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensors = getSystemService(SensorManager.class);
		Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// A device without a proximity sensor registers nothing; registration lasts only until
		// onPause.
		if (proximity != null)
			sensors.registerListener(proximityListener, proximity, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getSystemService(SensorManager.class).unregisterListener(proximityListener);
	}

	@Override
	protected void onDestroy() {
		getSystemService(ClipboardManager.class).removePrimaryClipChangedListener(clipboardListener);
		super.onDestroy();
	}
}
