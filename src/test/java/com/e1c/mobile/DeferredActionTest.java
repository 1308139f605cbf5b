/*
 * Drives the static entry points of App that the engine calls on a Robolectric App that is built
 * fresh for each test. These cover terminate, the UI-thread queue, pending activities, Bluetooth
 * enabling and the fatal-error dialog. Each call posts its work instead of running it at once, so
 * every test idles the main looper before it checks the native calls recorded by the EngineLog
 * rule and the static state of App.
 */
package com.e1c.mobile;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import testing.EngineLog;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the engine has App do on the UI thread: shut down, its queue, activities, Bluetooth, the fatal dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeferredActionTest {
	/**
	 * The rule records the engine's native calls in order, so tests compare exact lists; calls
	 * with an argument narrows that log to the matching calls.
	 */
	@Rule
	public final EngineLog engine = new EngineLog();
	private App app;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so a live App exists before
		// any of its static methods are called.
		app = Robolectric.buildActivity(App.class).setup().get();
	}

	private static void idle() {
		// The main looper holds posted runnables until idle() runs everything that is due, so
		// assertions about posted work must come after it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(AlertDialog dialog, int button) {
		// performClick runs the button's listener; the idle that follows lets anything the
		// listener posted finish before the test checks.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void terminateShutsTheEngineDownAndFinishes() {
		// This leaves engine work queued that terminate must discard: afterwards
		// UIThread.scheduler is expected to be null.
		UIThread.post(60000);
		GraphicsImpl.cache.put("logo", new Object());
		App.terminate();
		idle();
		// The list holds exactly these two calls in this order, so the work queued above never
		// reaches NativeProcessQueue.
		assertEquals(List.of("App.NativeAppTerm()", "App.NativeUnLoadLibs()"), engine.calls());
		assertNull(UIThread.scheduler);
		assertTrue(GraphicsImpl.cache.isEmpty());
		assertTrue(app.isFinishing());
	}

	@Test
	public void theEngineQueueRunsOnTheUiThread() {
		UIThread.post(0);
		// post only schedules the work, so the engine hears nothing until the looper idles.
		assertTrue(engine.calls().isEmpty());
		idle();
		assertEquals(List.of("UIThread.NativeProcessQueue()"), engine.calls());
	}

	@Test
	public void aPendingActivityStartsAndItsResultReachesTheEngine() {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		// The intent waits in App.pendingActivityIntent; after idling, the same Intent object has
		// been started with code 5 and the field has been cleared.
		App.startPendingActivity(pick, 5);
		idle();
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(5, started.requestCode);
		assertSame(pick, started.intent);
		assertNull(App.pendingActivityIntent);
		shadowOf(app).receiveResult(pick, App.RESULT_OK, null);
		// On Android, RESULT_OK is -1, so the engine receives (5, -1, null).
		assertEquals(List.of("App.NativeOnActivityResult(5, -1, null)"), engine.calls());
	}

	@Test
	public void anActivityNotFoundIsACancelledResult() {
		// With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves.
		shadowOf(app.getApplication()).checkActivities(true);
		App.startPendingActivity(new Intent("no.such.ACTION"), 6);
		idle();
		assertTrue(App.activityNotFound);
		// The failure comes back as RESULT_CANCELED (0) for request code 6, and
		// App.activityNotFound is set.
		assertEquals(List.of("App.NativeOnActivityResult(6, 0, null)"), engine.calls());
		assertNull(App.pendingActivityIntent);
	}

	@Test
	public void bluetoothIsSwitchedOnOnceItsPermissionIsGranted() {
		App.enableBluetooth(3, "To print");
		click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
		assertArrayEquals(new String[] {BLUETOOTH_CONNECT}, asked.requestedPermissions);
		// Robolectric does not answer permission requests itself, so the test delivers the grant.
		app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_GRANTED});

		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		// After the grant, the enable intent is started with code 2000, not with the 3 that was
		// passed in: the engine receives the permission answer under 3 and the activity result
		// under 2000.
		assertEquals(2000, started.requestCode);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started.intent.getAction());
		shadowOf(app).receiveResult(started.intent, App.RESULT_OK, null);
		assertEquals(List.of("App.NativeOnPermission(3, true)", "App.NativeOnActivityResult(2000, -1, null)"),
				engine.calls("App.NativeOn"));
	}

	@Test
	public void bluetoothRefusedIsACancelledResult() {
		App.enableBluetooth(4, "To print");
		click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
		// Refusing skips both the permission request and the enable activity, yet both callbacks
		// still reach the engine: false for 4 and a cancelled result (0) under 2000.
		assertNull(shadowOf(app).getNextStartedActivityForResult());
		assertEquals(List.of("App.NativeOnPermission(4, false)", "App.NativeOnActivityResult(2000, 0, null)"),
				engine.calls("App.NativeOn"));
	}

	@Test
	public void theFatalErrorDialogClosesTheApp() {
		App.showFatalError();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.fatal_error_message), shadowOf(dialog).getMessage().toString());
		assertEquals("Close", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
		// Showing the dialog does not finish the activity; only the Close button does.
		assertFalse(app.isFinishing());
		click(dialog, BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
	}
}
