/*
 * Bridges phone events to the engine. start makes one instance tied to a native handle, registers
 * two PhoneEventReceivers (0 for SMS, 1 for call states) and schedules a poll on the main looper.
 * Calls in progress are kept in the static calls list, which answerCall and finishCall update.
 */
package com.e1c.mobile;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import app.compat.PlatformActions;

/**
 * Calls and SMS for the engine. Each call is reported as it rings (state 0) or is dialled (2), when
 * it is answered (1) and when it ends (3); kind 0 is outgoing, 1 incoming.
 */
public final class TelephonyToolsImpl {
	/**
	 * Shared by all instances. finishCall removes a record once it has been reported as ended.
	 */
	public static final List<CallRecord> calls = new ArrayList<>();
	public long handle;
	public Handler handler;

	public static native void onSmsReceived(long handle, String number, String text, long time);

	public static native void reportCall(long handle, String number, long time, int state, int kind);

	/**
	 * The engine starts listening: SMS and call states go to handle, and the call log is polled each
	 * second for the ends of calls that no broadcast tells.
	 */
	@Keep
	public static TelephonyToolsImpl start(long handle) {
		TelephonyToolsImpl tools = new TelephonyToolsImpl();
		tools.handle = handle;
		// The handler runs the call-log polls on the main thread.
		tools.handler = new Handler(Looper.getMainLooper());
		PlatformActions.registerAppReceiver(App.sActivity, new PhoneEventReceiver(tools, 0), new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		IntentFilter filter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.PHONE_STATE");
		PlatformActions.registerAppReceiver(App.sActivity, new PhoneEventReceiver(tools, 1), filter);
		// The first poll comes one second after start.
		tools.handler.postDelayed(new TaskRunnable(0, tools), 1000L);
		return tools;
	}

	public static boolean supportTelephony() {
		return App.sActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** The ringing call was answered at time; the engine hears it once. */
	public static void answerCall(CallRecord record, long time) {
		// The time is stored in endTime, then the report is posted to the UI thread.
		record.endTime = time;
		App.sActivity.runOnUiThread(new TaskRunnable(7, record));
	}

	/** The call ended at its endTime: reported as ended, and forgotten. */
	public static void finishCall(CallRecord record) {
		record.state = 3;
		record.report();
		// The record is reported before it is removed, so it is still in calls while the engine
		// hears state 3.
		calls.remove(record);
	}
}
