/*
 * A SurfaceView that registers itself for its own surface callbacks. Each time the surface is
 * created, it asks the controller to start the preview on it. Size changes and destruction are
 * ignored here.
 */
package com.e1c.mobile.recogn;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The camera's live picture; the preview starts once the view's surface is there. */
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public final CameraController controller;

    public CameraPreview(CameraController controller, Activity activity) {
        super(activity);
        this.controller = controller;
        // Without this callback, a preview not started by openCamera would never start.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        controller.startPreview(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
