/*
 * Chooses a torch controller and caches it, then answers flashlight support and switching through
 * that controller. Each construction replaces the static instance with the new object. The
 * controller is picked on first use, not in the constructor.
 */
package com.e1c.mobile;

import android.os.Build;

import androidx.annotation.Keep;

public class DeviceToolsManager {
	public static DeviceToolsManager instance;
	public TorchController flashController;
	
	@Keep
	public DeviceToolsManager() {
		instance = this;
	}
	
	/**
	 * The chosen controller is cached. If the reflective check throws, the legacy controller is
	 * used.
	 */
	public final TorchController getFlashController() {
		if (flashController != null) {
			return flashController;
		}
			
		try {
			// From API 23, CameraNewImpl.isCamera2ApiSupported is called through reflection. A
			// true result selects the Camera2 controller; false falls through to the legacy
			// controller below.
			if (Build.VERSION.SDK_INT >= 23) {
			    boolean isCamera2APISupported = (Boolean)CameraNewImpl.class.
			    		getDeclaredMethod("isCamera2ApiSupported").
			    		invoke(CameraNewImpl.class);
			    
			    if (isCamera2APISupported) {
			    	flashController = new Camera2TorchController();
			    }
			}
	    
	    	if (flashController == null) {
				flashController = new LegacyFlashController();
	    	}
		}
		catch (Exception e) {
			e.printStackTrace();
			flashController = new LegacyFlashController();
		}
		
		return flashController;
	}

	@Keep
	public boolean flashlightSupported() {
		return getFlashController().isTorchAvailable();
	}
	
	@Keep
	public void turnFlashlightOn(boolean on) {
		TorchController c = getFlashController();
		// A request on a device without a torch is silently ignored.
		if (!c.isTorchAvailable()) {
			return;
		}
		c.setTorch(on);
	}
}
