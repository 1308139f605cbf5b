/*
 * Static helpers that each make one platform call. They build a BiometricPrompt with its title,
 * cancel button and crypto object, tighten key and job settings, and pick a display cutout mode.
 * noOp and emptyHook have empty bodies.
 */
package app.compat;

import android.app.job.JobInfo;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.net.NetworkRequest;
import android.security.keystore.KeyProtection;
import android.view.WindowManager;

import com.e1c.mobile.BiometricAnswer;
import com.e1c.mobile.UiThreadExecutor;
import com.e1c.mobile.Utils;

import javax.crypto.Cipher;

public abstract class PlatformHelper {
    public static void noOp() {
    }

    public static BiometricPrompt.Builder newBiometricPromptBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static BiometricPrompt.Builder withDefaultTitle(BiometricPrompt.Builder builder) {
        // Sets a fixed title string on the builder and returns it for chaining.
        return builder.setTitle("Test");
    }

    public static BiometricPrompt.Builder withNegativeButton(BiometricPrompt.Builder builder, UiThreadExecutor executor, BiometricAnswer listener) {
        // The cancel label comes from Utils.NativeLoadString with the IDS_CANCEL key; the listener
        // runs through the given executor when the button is pressed.
        return builder.setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), executor, listener);
    }

    public static BiometricPrompt.CryptoObject newCryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static void emptyHook() {
    }

    public static void requireUnlockedDevice(KeyProtection.Builder builder) {
        // Keys imported with this protection can be used only while the device is unlocked.
        builder.setUnlockedDeviceRequired(true);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void allowCutoutShortEdges(WindowManager.LayoutParams params) {
        // Short-edges mode lets the window extend into cutouts on the short screen edges; the
        // always mode below allows cutouts on every edge.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void allowCutoutAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
