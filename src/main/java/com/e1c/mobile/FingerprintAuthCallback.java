/*
 * Maps fingerprint results to one BiometricCallback.onResult call: success gives code 0 with no
 * message. Help and failure are not overridden, so a finger that does not match reports nothing.
 */
package com.e1c.mobile;

import android.hardware.fingerprint.FingerprintManager;

import java.util.Objects;

/** The fingerprint reader's answer, before Android 9; a finger not recognised lets the user try again. */
@SuppressWarnings("deprecation")
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
	public final BiometricCallback callback;

	public FingerprintAuthCallback(BiometricCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		callback.onResult(0, null);
	}

	@Override
	public void onAuthenticationError(int code, CharSequence message) {
		// Objects.toString with a null default passes a missing message as null instead of the
		// text "null".
		callback.onResult(code, Objects.toString(message, null));
	}
}
