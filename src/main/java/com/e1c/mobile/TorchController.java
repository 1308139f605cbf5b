/*
 * Lets callers query whether a torch exists and switch it on or off.
 */
package com.e1c.mobile;

public interface TorchController {
    boolean isTorchAvailable();

    void setTorch(boolean on);
}
