/*
 * Camera session used by CaptureActivity. It starts a preview in a FrameLayout with size limits,
 * rotation, focus, flash, format and auto-scan settings, and drives a MediaRecorder through
 * setupRecorder, startRecording and stopRecording. It also saves snapshots and follows the
 * activity's resume, pause and release.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.widget.FrameLayout;

public interface RecorderSession {
    void setOrientation(int orientation);

    boolean isRecording();

    void setupRecorder(MediaRecorder mr);

    String saveSnapshot(Bitmap bitmap, TransformState state, byte[] data);

    void clearOverlay();

    void release();

    void startPreview(CaptureActivity activity, FrameLayout preview, int width, int height, int maxWidth, int maxHeight, int rotation, boolean focus, int flash, String format, boolean autoScan);

    boolean isReady();

    void stopRecording();

    void onResume();

    void onPause();

    void startRecording(MediaRecorder mr);

    /** Takes a photo; the screen gets it through onResult. */
    void takePicture();
}
