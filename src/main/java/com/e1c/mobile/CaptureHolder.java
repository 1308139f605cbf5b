package com.e1c.mobile;

public final class CaptureHolder {
	public CameraNewImpl owner;
}
