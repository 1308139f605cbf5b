/*
 * Drives a set-up App activity under Robolectric and checks, through the call strings the
 * EngineLog rule records, what reaches the engine in three cases: window insets change, the
 * proximity sensor or clipboard fires, and an action mode starts and ends. Each test builds its
 * own App with setup(), so the activity's lifecycle has run before any event is sent.
 */
package com.e1c.mobile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Insets;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import testing.EngineLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Window and device events App hands to the engine, and the action modes it wraps. */
@RunWith(RobolectricTestRunner.class)
public class WindowEventsTest {
	/**
	 * Records each engine call as a string, such as "App.NativeOnProximityStateChanged(true)".
	 * calls(prefix) returns only the calls that start with that prefix.
	 */
	@Rule
	public final EngineLog engine = new EngineLog();

	@Test
	public void changedInsetsReachTheEngineRightBottomTopLeftThenTheKeyboard() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		View decor = app.getWindow().getDecorView();
		// The status bar takes 24 at the top and the navigation bar takes 8 on the right and 48 at
		// the bottom. The keyboard takes 300 at the bottom.
		WindowInsets insets = new WindowInsets.Builder()
				.setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
				.setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 8, 48))
				.setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build();
		decor.dispatchApplyWindowInsets(insets);
		// The same insets are applied twice. The count below expects one matching call, so an area
		// that has not changed is not reported a second time.
		decor.dispatchApplyWindowInsets(insets);
		List<String> calls = engine.calls("App.NativeOnDesktopVisibleAreaChanged");
		// The expected arguments are 8, 48, 24, 0: right, bottom, top and left from the bars. Two
		// zeros follow, and the keyboard's 300 comes last.
		assertEquals("App.NativeOnDesktopVisibleAreaChanged(8, 48, 24, 0, 0, 0, 300)", calls.get(calls.size() - 1));
		assertEquals(1, calls.stream().filter(c -> c.endsWith("(8, 48, 24, 0, 0, 0, 300)")).count());
	}

	@Test
	public void proximityWhileInFrontAndTheClipboardReachTheEngine() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		var controller = Robolectric.buildActivity(App.class).setup();
		// A reading of 0 is reported as true (near) and a reading of 5 as false. Each value is
		// sent only when it changes.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5}).build());
		// After pause the listener is no longer heard, so the third reading of 0 adds nothing and
		// only two calls remain.
		controller.pause();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
		assertEquals(List.of("App.NativeOnProximityStateChanged(true)", "App.NativeOnProximityStateChanged(false)"),
				engine.calls("App.NativeOnProximityStateChanged"));

		ClipboardManager clipboard = controller.get().getSystemService(ClipboardManager.class);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "copied"));
		assertEquals(List.of("Clipboard.NativeOnClipboardChange()"), engine.calls("Clipboard."));
		// After destroy, App stops listening to the clipboard, so a second clip leaves the count
		// at one.
		controller.destroy();
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "again"));
		assertEquals(1, engine.calls("Clipboard.").size());
	}

	@Test
	public void anActionModeIsWrappedAndItsEndReachesApp() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		List<String> seen = new ArrayList<>();
		ActionMode mode = app.startActionMode(new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				seen.add("create");
				return true;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {
				// This checks that App still holds the mode while its callback runs. App clears
				// the field only after the callback, as the null check after finish shows.
				seen.add("destroy, still held: " + (app.actionMode == mode));
			}
		});
		assertNotNull(mode);
		// startActionMode returns the same mode object that App stores.
		assertSame(mode, app.actionMode);
		mode.finish();
		assertEquals(List.of("create", "destroy, still held: true"), seen);
		assertNull(app.actionMode);
	}
}
