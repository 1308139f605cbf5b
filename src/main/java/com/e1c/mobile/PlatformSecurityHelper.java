/*
 * Static one-call wrappers over platform APIs for keystore key protection, telecom phone accounts,
 * the notification service, runtime permission checks, audio device listing and fingerprint
 * authentication. The wrappers keep no state, and each only forwards to one platform call or
 * constructor.
 */
package com.e1c.mobile;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;

import javax.crypto.Cipher;

/**
 * Static wrappers around platform security and system APIs.
 */
public abstract class PlatformSecurityHelper {

	/**
	 * After this, the protected key can only be used once the user has authenticated.
	 */
	public static void requireUserAuthentication(KeyProtection.Builder builder) {
		builder.setUserAuthenticationRequired(true);
	}

	/**
	 * Keys stay usable for 5 seconds after each successful authentication; this setting only
	 * applies when user authentication is also required.
	 */
	public static void setValidityDuration(KeyProtection.Builder builder) {
		builder.setUserAuthenticationValidityDurationSeconds(5);
	}

	public static KeyProtection.Builder createKeyProtectionBuilder() {
		// Both purposes are combined, so one imported key serves encryption and decryption.
		return new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
	}

	public static PhoneAccountHandle createPhoneAccountHandle(ComponentName componentName, String id) {
		return new PhoneAccountHandle(componentName, id);
	}

	public static void setSelfManagedCapability(PhoneAccount.Builder builder) {
		// Marks the account as self-managed, meaning the app supplies its own calling UI instead
		// of the system dialer.
		builder.setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED);
	}

	/**
	 * Returned as Object, so callers must cast the result to NotificationManager.
	 */
	public static Object getNotificationManager(Context context) {
		return context.getSystemService(NotificationManager.class);
	}

	/**
	 * Returns PERMISSION_GRANTED or PERMISSION_DENIED; BLUETOOTH_CONNECT exists only from API
	 * level 31.
	 */
	public static int checkBluetoothConnectPermission(Context context) {
		return context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT);
	}

	public static int checkRecordAudioPermission(App app) {
		return app.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
	}

	public static AudioDeviceInfo[] getAllAudioDevices(AudioManager audioManager) {
		// Both flags are ORed together, so the array holds input and output devices.
		return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS | AudioManager.GET_DEVICES_INPUTS);
	}

	@SuppressWarnings("deprecation")
	public static void authenticateFingerprint(
			FingerprintManager fingerprintManager,
			FingerprintManager.CryptoObject cryptoObject,
			CancellationSignal cancellationSignal,
			FingerprintAuthCallback callback
	) {
		// Passes flags 0 and a null handler, so callback events arrive on the main looper; the
		// signal lets the caller cancel the scan.
		fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, callback, null);
	}

	@SuppressWarnings("deprecation")
	public static FingerprintManager.CryptoObject createCryptoObject(Cipher cipher) {
		return new FingerprintManager.CryptoObject(cipher);
	}

	public static void noOp() {
	}

	public static void emptyHook() {
	}
}
