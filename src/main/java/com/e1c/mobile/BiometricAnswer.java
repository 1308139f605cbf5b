/*
 * Turns the platform's biometric prompt outcomes into a single BiometricCallback result. Success
 * gives code 0 with no message, and an error passes on its own code and text. A tap on the
 * prompt's negative button reports the user-cancelled code.
 */
package com.e1c.mobile;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.Objects;

/** The biometric prompt's answer, and its cancel button (the user cancelled, 10). */
public final class BiometricAnswer extends BiometricPrompt.AuthenticationCallback implements DialogInterface.OnClickListener {
	public final BiometricCallback callback;

	public BiometricAnswer(BiometricCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
		callback.onResult(0, null);
	}

	@Override
	public void onAuthenticationError(int code, CharSequence message) {
		// Objects.toString with a null default keeps a missing message null rather than the text
		// "null".
		callback.onResult(code, Objects.toString(message, null));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onResult(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, null);
	}
}
