/*
 * Autofocus callback that ignores the outcome, for camera calls that require a callback.
 */
package com.e1c.mobile;

import android.hardware.Camera;

public final class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // Игнорируется
    }
}
