/*
 * On each timer tick, posts a kind-0 DispatchRunnable to the activity's UI thread, where visible
 * is flipped and the recording mark recolored.
 */
package com.e1c.mobile;

import java.util.TimerTask;

public final class BlinkTimerTask extends TimerTask {
    public final CaptureActivity activity;
    public boolean visible;

    public BlinkTimerTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DispatchRunnable task = new DispatchRunnable(0, this);
        activity.runOnUiThread(task);
    }
}
