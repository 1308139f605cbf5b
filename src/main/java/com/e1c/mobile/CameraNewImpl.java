package com.e1c.mobile;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

/** The camera through the Camera2 API. */
public final class CameraNewImpl {
	public CameraDevice cameraDevice;
	public CameraNewPreview preview;
	public CaptureActivity activity;

	/**
	 * The Camera2 API serves when the device has cameras and none of them is a LEGACY one (a
	 * Camera1 device behind the Camera2 interface). DeviceToolsManager finds this by reflection.
	 */
	public static boolean isCamera2ApiSupported() {
		try {
			CameraManager manager = (CameraManager) App.sActivity.getSystemService(Context.CAMERA_SERVICE);
			String[] ids = manager.getCameraIdList();
			for (String id : ids) {
				Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
				if (level == null || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
					return false;
			}
			return ids.length > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
