/*
 * Follows App.requestPermissions from the engine's call to its answer in App.NativeOnPermission.
 * Permissions that are already granted are answered at once. Otherwise an explanation dialog
 * appears, and deny answers false without asking Android. Allow asks Android, opens the app's
 * details settings for a media library once a mark for it exists, or opens the all-files-access
 * screen for MANAGE_EXTERNAL_STORAGE. Pending requests live in the static
 * App.pendingPermissionRequests, and marks live in the prefs.dat shared preferences.
 */
package com.e1c.mobile;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import testing.EngineLog;

import static android.Manifest.permission.*;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The engine's permission requests: App.requestPermissions to App.NativeOnPermission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
	@Rule
	public final EngineLog engine = new EngineLog();
	private App app;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
		// The pending list is static, so it is emptied here and every test starts without leftover
		// requests.
		App.pendingPermissionRequests.clear();
	}

	private AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling lets the listener's posted work finish before the dialog is returned for
		// inspection.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private List<String> answers() {
		return engine.calls("App.NativeOnPermission");
	}

	@Test
	public void allowAsksAndroidAndItsAnswerReachesTheEngine() {
		App.requestPermissions(7, new String[] {CAMERA}, "To scan documents");
		AlertDialog dialog = click(BUTTON_POSITIVE);
		assertEquals("IDS_ALLOW", dialog.getButton(BUTTON_POSITIVE).getText().toString());
		assertEquals("IDS_DENY", dialog.getButton(BUTTON_NEGATIVE).getText().toString());

		ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
		assertArrayEquals(new String[] {CAMERA}, asked.requestedPermissions);
		// Robolectric does not answer permission requests itself, so the test delivers Android's
		// answer.
		app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_GRANTED});
		assertEquals(List.of("App.NativeOnPermission(7, true)"), answers());
		// Answering a request removes it from the pending list.
		assertTrue(App.pendingPermissionRequests.isEmpty());

		App.requestPermissions(8, new String[] {CAMERA, RECORD_AUDIO}, "To record");
		click(BUTTON_POSITIVE);
		asked = shadowOf(app).getLastRequestedPermission();
		// The answer is true only if every permission is granted: CAMERA granted with RECORD_AUDIO
		// denied gives false for request 8.
		app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
		assertEquals("App.NativeOnPermission(8, false)", answers().get(1));
	}

	@Test
	public void denyRefusesWithoutAskingAndroidAndClearsTheMarks() {
		App.requestPermissions(7, new String[] {CAMERA}, "To scan documents");
		// Asking leaves a mark under the permission's name in prefs.dat before the user answers;
		// deny removes it again.
		assertTrue(app.getSharedPreferences("prefs.dat", 0).contains(CAMERA));
		click(BUTTON_NEGATIVE);
		assertEquals(List.of("App.NativeOnPermission(7, false)"), answers());
		assertNull(shadowOf(app).getLastRequestedPermission());
		assertFalse(app.getSharedPreferences("prefs.dat", 0).contains(CAMERA));
		assertTrue(App.pendingPermissionRequests.isEmpty());
	}

	@Test
	public void grantedIsAnsweredAtOnce() {
		shadowOf(app.getApplication()).grantPermissions(CAMERA);
		App.requestPermissions(7, new String[] {CAMERA}, "To scan documents");
		assertEquals(List.of("App.NativeOnPermission(7, true)"), answers());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aLibraryAndroidWillNotAskForAgainIsGrantedInTheAppSettings() {
		String[] library = {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
		// With a mark already stored for READ_MEDIA_IMAGES, the dialog shows the photo and video
		// library message, and allow opens the settings screen instead of a system prompt.
		app.getSharedPreferences("prefs.dat", 0).edit().putBoolean(READ_MEDIA_IMAGES, true).commit();
		App.requestPermissions(9, library, "To pick photos");
		assertEquals("IDS_PERMISSION_REQUEST_PHOTO_VIDEO_LIBRARY", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(BUTTON_POSITIVE);

		ShadowActivity.IntentForResult settings = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(9501, settings.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		shadowOf(app.getApplication()).grantPermissions(library);
		// The screen's result code is not used: even RESULT_CANCELED is answered true, because the
		// permissions are now granted.
		shadowOf(app).receiveResult(settings.intent, App.RESULT_CANCELED, null);
		assertEquals(List.of("App.NativeOnPermission(9, true)"), answers());
		assertTrue(App.pendingPermissionRequests.isEmpty());
	}

	@Test
	public void allFilesAccessIsAnsweredWhenItsSettingsScreenReturns() {
		ShadowEnvironment.addExternalDir("storage");
		allFilesAccess(AppOpsManager.MODE_ERRORED);
		// The rationale may be null, and a dialog is still shown.
		App.requestPermissions(10, new String[] {MANAGE_EXTERNAL_STORAGE}, null);
		// The flag stays set from the request until the settings screen returns or the user
		// denies.
		assertTrue(App.permissionRequestInProgress);
		click(BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(9500, settings.requestCode);
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
		allFilesAccess(AppOpsManager.MODE_ALLOWED);
		// The answer follows the app-op mode that is current when the screen returns, not its
		// result code.
		shadowOf(app).receiveResult(settings.intent, App.RESULT_CANCELED, null);
		assertEquals(List.of("App.NativeOnPermission(10, true)"), answers());
		assertFalse(App.permissionRequestInProgress);

		allFilesAccess(AppOpsManager.MODE_ERRORED);
		App.requestPermissions(11, new String[] {MANAGE_EXTERNAL_STORAGE}, null);
		click(BUTTON_NEGATIVE);
		assertEquals("App.NativeOnPermission(11, false)", answers().get(1));
		assertFalse(App.permissionRequestInProgress);
		// Denying starts no settings screen and still clears the in-progress flag.
		assertNull(shadowOf(app).getNextStartedActivityForResult());
	}

	private void allFilesAccess(int mode) {
		// This sets the app op for this app's uid and package: MODE_ALLOWED grants all-files
		// access and MODE_ERRORED withholds it.
		shadowOf(app.getSystemService(AppOpsManager.class))
				.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
	}
}
