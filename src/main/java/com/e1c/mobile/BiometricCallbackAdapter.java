/*
 * Passes a biometric result code and error text to Biometrics.deliverResult, tagged with the
 * callback id given at construction.
 */
package com.e1c.mobile;

public final class BiometricCallbackAdapter implements BiometricCallback {
    public final long callbackId;

    public BiometricCallbackAdapter(long callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public final void onResult(int code, String error) {
        Biometrics.deliverResult(code, error, this.callbackId);
    }
}
