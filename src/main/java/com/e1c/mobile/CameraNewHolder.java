package com.e1c.mobile;

public final class CameraNewHolder {
	public CameraNewImpl camera;
}
