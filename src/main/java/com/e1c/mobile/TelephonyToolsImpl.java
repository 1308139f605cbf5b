package com.e1c.mobile;

import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Calls and SMS for the engine. */
public final class TelephonyToolsImpl {
	public static final List<CallRecord> calls = new ArrayList<>();
	public long handle;
	public Handler handler;

	public static native void onSmsReceived(long handle, String number, String text, long time);

	public static native void reportCall(long handle, String number, long time, int state, int kind);

	public static boolean supportTelephony() {
		return App.sActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	public static void answerCall(CallRecord record, long time) {
	}

	public static void finishCall(CallRecord record) {
	}
}
