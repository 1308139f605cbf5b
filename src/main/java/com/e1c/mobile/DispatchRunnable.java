/*
 * Runs one of two UI-thread actions chosen by kind. Kind 0 flips a BlinkTimerTask's visible flag
 * and tints its activity's recording mark with one of two colors, so successive ticks alternate
 * them. Any other kind treats target as MultimediaToolsImpl and passes its nativeHandle to
 * NativeOnStopAudioRecording.
 */
package com.e1c.mobile;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BlinkTimerTask task = (BlinkTimerTask) target;
                task.visible = !task.visible;
                CaptureActivity activity = task.activity;
                int color = task.visible ? 0xFFFD3B31 : 0xFFA62720;
                activity.recordingMark.setColorFilter(color);
                activity.recordingMark.postInvalidate();
                break;
            default:
                MultimediaToolsImpl tools = (MultimediaToolsImpl) target;
                MultimediaToolsImpl.NativeOnStopAudioRecording(tools.nativeHandle);
                break;
        }
    }
}
