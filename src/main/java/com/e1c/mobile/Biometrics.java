/*
 * Starts a user authentication for the engine and reports its outcome through a
 * BiometricCallbackAdapter built from the engine's id. From Android 9 a BiometricPrompt is built,
 * and its negative button and its callbacks both go to one BiometricAnswer run on a
 * UiThreadExecutor. Earlier versions use the FingerprintManager with a FingerprintAuthCallback.
 * Either way the attempt is bound to a cipher over a key in the Android key store when cipher()
 * can make one, and goes without a crypto object when it returns null.
 */
package com.e1c.mobile;

import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import androidx.annotation.Keep;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import app.compat.PlatformHelper;

/**
 * The user proves who they are by a biometric (from Android 9) or a fingerprint; the result reaches
 * the engine under the id it gave.
 */
public final class Biometrics {
	/**
	 * Alias of the AES key in the Android key store; cipher() creates the entry only when the
	 * alias is absent, so later calls reuse the same key.
	 */
	private static final String KEY = "biometrics";

	public static native void deliverResult(int code, String error, long id);

	/** Asks the user to authenticate, under the engine's title from Android 9. */
	@Keep
	public static void authenticate(long id, String title) {
		BiometricCallback callback = new BiometricCallbackAdapter(id);
		Cipher cipher = cipher();
		// The signal is only handed to the platform call on either path; nothing here cancels it.
		CancellationSignal cancel = new CancellationSignal();
		if (App.sdkVersion >= 28) {
			BiometricAnswer answer = new BiometricAnswer(callback);
			UiThreadExecutor executor = new UiThreadExecutor();
			BiometricPrompt prompt = PlatformHelper.withNegativeButton(PlatformHelper.newBiometricPromptBuilder(App.sActivity).setTitle(title), executor, answer).build();
			// Without a key store cipher the prompt runs without a crypto object; the same answer
			// object receives the result either way.
			if (cipher == null)
				prompt.authenticate(cancel, executor, answer);
			else
				prompt.authenticate(PlatformHelper.newCryptoObject(cipher), cancel, executor, answer);
			return;
		}
		FingerprintManager fingerprints = App.sActivity.getSystemService(FingerprintManager.class);
		// With no fingerprint service the hardware-not-present code is reported straight away, and
		// nothing is shown.
		if (fingerprints == null)
			callback.onResult(FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT, null);
		else
			PlatformSecurityHelper.authenticateFingerprint(fingerprints, cipher == null ? null : PlatformSecurityHelper.createCryptoObject(cipher), cancel, new FingerprintAuthCallback(callback));
	}

	/**
	 * A cipher over the app's key in the device's key store, which only an authenticated user may
	 * use, from Android 9 only on an unlocked device; null where the device keeps no such keys.
	 */
	private static Cipher cipher() {
		try {
			KeyStore store = KeyStore.getInstance("AndroidKeyStore");
			// The Android key store must be loaded before any lookup; load(null) reads no stream.
			store.load(null);
			if (!store.containsAlias(KEY)) {
				KeyProtection.Builder protection = PlatformSecurityHelper.createKeyProtectionBuilder()
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
				PlatformSecurityHelper.requireUserAuthentication(protection);
				if (App.sdkVersion >= 28)
					PlatformHelper.requireUnlockedDevice(protection);
				// A key is generated only on the first call and is imported with the protection
				// built above, so it stays under the same alias for later calls.
				store.setEntry(KEY, new KeyStore.SecretKeyEntry(KeyGenerator.getInstance("AES").generateKey()), protection.build());
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// Encrypt mode needs no IV from the caller, because init picks one, so the cipher is
			// ready to be wrapped in a crypto object.
			cipher.init(Cipher.ENCRYPT_MODE, store.getKey(KEY, null));
			return cipher;
		} catch (GeneralSecurityException | IOException e) {
			return null;
		}
	}
}
