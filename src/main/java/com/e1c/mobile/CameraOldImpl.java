package com.e1c.mobile;

/** The camera through the old Camera API. */
public final class CameraOldImpl {
	public interface Receiver {
		void onResult(Object result);
	}

	public Receiver receiver;
	public Object result;
}
