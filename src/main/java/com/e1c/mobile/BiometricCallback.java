/*
 * A single method through which an authentication's outcome is reported.
 */
package com.e1c.mobile;

/** The end of an authentication: code 0 on success, else the platform's error code and message. */
public interface BiometricCallback {
	void onResult(int code, String error);
}
