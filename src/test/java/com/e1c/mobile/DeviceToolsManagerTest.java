/*
 * Registers fake cameras with Robolectric's CameraManager and checks which torch controller
 * DeviceToolsManager picks and how switching it on or off reaches the hardware. When the only
 * camera is at FULL level, Camera2TorchController sets the torch mode through CameraManager. When
 * a LEGACY camera is present, LegacyFlashController is used instead: it depends on
 * FEATURE_CAMERA_FLASH and opens, holds and releases an android.hardware.Camera.
 */
package com.e1c.mobile;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The engine's flashlight: DeviceToolsManager picks the torch of the camera API the device serves. */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsManagerTest {
	private App app;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
	}

	private void addCamera(String id, int level) {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		// Every fake camera reports a flash unit, so the hardware level is the only thing that
		// differs between the tests.
		shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
		shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
	}

	@Test
	public void aCamera2DeviceSwitchesTheTorchThroughCameraManager() {
		addCamera("0", CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
		DeviceToolsManager tools = new DeviceToolsManager();
		assertTrue(tools.flashlightSupported());
		assertTrue(tools.flashController instanceof Camera2TorchController);
		tools.turnFlashlightOn(true);
		// Camera "0" is the only registered camera, so its torch mode shows the controller's
		// effect directly.
		assertTrue(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));
		tools.turnFlashlightOn(false);
		assertFalse(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));
	}

	@Test
	public void aLegacyDeviceHoldsTheOldCameraWithItsFlashInTorchMode() {
		addCamera("0", CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
		addCamera("1", CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
		DeviceToolsManager tools = new DeviceToolsManager();
		// Without the flash feature, the legacy path reports no support, and switching it on opens
		// no camera, so torch.camera stays null.
		assertFalse(tools.flashlightSupported());
		tools.turnFlashlightOn(true);
		LegacyFlashController torch = (LegacyFlashController) tools.flashController;
		assertNull(torch.camera);

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// The same instance now answers true, so support is checked on each call and not fixed
		// when the manager is built.
		assertTrue(tools.flashlightSupported());
		tools.turnFlashlightOn(true);
		Camera camera = torch.camera;
		// While the light is on, the held camera's parameters use FLASH_MODE_TORCH.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		tools.turnFlashlightOn(false);
		// Switching off releases the camera and drops the reference to it.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(torch.camera);
	}
}
