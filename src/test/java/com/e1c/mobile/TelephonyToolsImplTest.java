/*
 * Starts TelephonyToolsImpl with id 7 before each test and feeds it Android broadcasts through
 * testing.Device and call-log rows through RowsProvider. It then reads the native calls of
 * TelephonyToolsImpl that reach the engine. SMS reports need FEATURE_TELEPHONY, and incoming calls
 * are reported once per state. An outgoing call waits in the static TelephonyToolsImpl.calls list
 * until a call-log row matches it as the looper advances by a second. That list is static, so
 * forget() empties it after each test.
 */
package com.e1c.mobile;

import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import testing.Device;
import testing.EngineLog;
import testing.RowsProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SMS and calls as Android broadcasts them, and the call log's poll, reach the engine. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyToolsImplTest {
	@Rule
	public final EngineLog engine = new EngineLog();
	private App app;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
		TelephonyToolsImpl.start(7);
	}

	@After
	public void forget() {
		TelephonyToolsImpl.calls.clear();
	}

	/** The engine's telephony lines, with times (ms since 1970) as T. */
	private List<String> reports() {
		// Any 13-digit number that begins with 1 becomes T, while short values such as 7 or a
		// state number pass unchanged, so the expected lists do not depend on the clock.
		return engine.calls("TelephonyToolsImpl.").stream().map(call -> call.replaceAll("\\b1\\d{12}\\b", "T")).toList();
	}

	private void telephony() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
	}

	@Test
	public void anSmsReachesTheEngineWithSenderTextAndTimeOnATelephonyDevice() {
		Device.sms("+79001234567", "Привет");
		ShadowLooper.idleMainLooper();
		// Without the telephony feature, an SMS produces no report at all.
		assertEquals(List.of(), engine.calls("TelephonyToolsImpl."));
		telephony();
		Device.sms("+79001234567", "Привет");
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("TelephonyToolsImpl.onSmsReceived(7, \"+79001234567\", \"Привет\", T)"), reports());
	}

	@Test
	public void anIncomingCallRingsIsAnsweredOnceAndEnds() {
		telephony();
		Device.broadcast("android.intent.action.PHONE_STATE", "state", "RINGING", "incoming_number", "+79001234567");
		// Five broadcasts give only three reports: the repeated RINGING and one of the two OFFHOOK
		// broadcasts add nothing, leaving 0, 1 and 3 in that order, each ending with 1.
		Device.broadcast("android.intent.action.PHONE_STATE", "state", "RINGING", "incoming_number", "+79001234567");
		Device.broadcast("android.intent.action.PHONE_STATE", "state", "OFFHOOK");
		Device.broadcast("android.intent.action.PHONE_STATE", "state", "OFFHOOK", "incoming_number", "+79001234567");
		Device.broadcast("android.intent.action.PHONE_STATE", "state", "IDLE", "incoming_number", "+79001234567");
		ShadowLooper.idleMainLooper();
		String call = "TelephonyToolsImpl.reportCall(7, \"+79001234567\", T, ";
		assertEquals(List.of(call + "0, 1)", call + "1, 1)", call + "3, 1)"), reports());
		// Once the call is idle, it is dropped from the tracked list.
		assertTrue(TelephonyToolsImpl.calls.isEmpty());
	}

	@Test
	public void anOutgoingCallEndsWhenTheCallLogHasItFromItsStart() {
		RowsProvider log = RowsProvider.at("call_log", new String[] {"date", "duration"});
		Device.broadcast("android.intent.action.NEW_OUTGOING_CALL", "android.intent.extra.PHONE_NUMBER", "+74951234567");
		ShadowLooper.idleMainLooper();
		// The outgoing call's start time comes from its entry in the tracked list.
		long time = TelephonyToolsImpl.calls.get(0).startTime;
		// A row dated 500 ms before the start does not end the call: after a second it is still
		// tracked.
		log.add(new Object[] {time - 500, 0});
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, TelephonyToolsImpl.calls.size());
		// A new provider at call_log holds one row dated 300 ms after the start with duration 42,
		// and the next second's poll ends the call.
		log = RowsProvider.at("call_log", new String[] {"date", "duration"});
		log.add(new Object[] {time + 300, 42});
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String call = "TelephonyToolsImpl.reportCall(7, \"+74951234567\", T, ";
		// The outgoing call is reported as 2 when it starts and as 3 when it is matched, with 0 as
		// the last argument where the incoming call had 1.
		assertEquals(List.of(call + "2, 0)", call + "3, 0)"), reports());
		assertTrue(TelephonyToolsImpl.calls.isEmpty());
	}
}
