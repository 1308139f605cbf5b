/*
 * Drives Biometrics.authenticate through Robolectric's biometric prompt, and through the
 * fingerprint manager when App.sdkVersion is set to 27. What reached the engine is read from
 * EngineLog, under the Biometrics prefix. Each test idles the main looper before reading the
 * calls.
 */
package com.e1c.mobile;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import testing.EngineLog;

import static org.junit.Assert.*;
/** The user's biometric answer reaches the engine under the id it gave. */
@RunWith(RobolectricTestRunner.class)
public class BiometricsTest {
	@Rule
	public final EngineLog engine = new EngineLog();
	private App app;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
	}

	@After
	public void restore() {
		// sdkVersion is static, so the real level is put back for the next test.
		App.sdkVersion = Build.VERSION.SDK_INT;
	}

	@Test
	public void thePromptsSuccessOrErrorReachesTheEngine() {
		Biometrics.authenticate(4, "Вход");
		ShadowBiometricPrompt.failCurrentSessionOnce();
		// The failed attempt delivers nothing; only the success after it reaches the engine, as
		// result 0 with no message under id 4.
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		Biometrics.authenticate(5, "Вход");
		// An error is passed on with its own code and message under the second call's id, 5.
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Слишком много попыток");
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Biometrics.deliverResult(0, null, 4)", "Biometrics.deliverResult(7, \"Слишком много попыток\", 5)"),
				engine.calls("Biometrics."));
	}

	@Test
	public void beforeAndroid9TheFingerprintReaderAnswers() {
		App.sdkVersion = 27;
		ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
		fingerprints.setIsHardwareDetected(true);
		fingerprints.setDefaultFingerprints(1);
		Biometrics.authenticate(6, null);
		// As with the prompt, the failed reading is not delivered; only the success is.
		fingerprints.authenticationFails();
		fingerprints.authenticationSucceeds();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Biometrics.deliverResult(0, null, 6)"), engine.calls("Biometrics."));
	}
}
