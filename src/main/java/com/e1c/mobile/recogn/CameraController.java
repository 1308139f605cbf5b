/*
 * Drives the old android.hardware.Camera for the scanner. openCamera has to run first; until it
 * finds a back camera, camera and parameters stay null, and hasFlash, setFlash and takePicture do
 * nothing. The camera callbacks share three flags. capturing blocks both frame processing and a
 * second shot until onPictureTaken clears it. processingPreview is set here and never cleared in
 * this class, so whoever handles the engine's answer must reset it, or no further frame goes out.
 * onPictureTaken also sets the activity's busy flag, which stops frame processing as well.
 */
package com.e1c.mobile.recogn;

import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

import app.tasks2.DispatchTask;

/**
 * The scanner's camera (the old camera API): it shows the preview, hands each preview frame to
 * the engine's processPreview while none is being processed, and takes the pictures; a picture
 * becomes the current page, or a new one added to the pages, and its JPEG goes to savePhoto on
 * the main thread.
 */
public final class CameraController implements Camera.PreviewCallback, Camera.PictureCallback, Camera.AutoFocusCallback {
    public final CaptureActivity activity;
    public Camera camera;
    public Camera.Parameters parameters;
    /** A frame is with the engine; a picture is being taken; the camera is focusing for one. */
    public boolean processingPreview, capturing, focusing;
    /** The id the last new page got. */
    public int lastPageId;

    public CameraController(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the back camera, turns its picture for the screen locked at deviceOrientation quarter
     * turns, and starts the preview on the view once its surface is there.
     */
    public void openCamera(int deviceOrientation, CameraPreview preview) {
        // A second call while a camera is open does nothing.
        if (camera != null)
            return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops at the first back camera that opens. A failure to open one, for example
        // because it is in use, is logged and the next id is tried.
        for (int id = 0; camera == null && id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            try {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    camera = Camera.open(id);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Without a back camera, camera and parameters stay null.
        if (camera == null)
            return;
        parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        activity.previewWidth = size.width;
        activity.previewHeight = size.height;
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        // Example: a sensor mounted at 90 degrees gives 90 with deviceOrientation 0 and (90 - 90 +
        // 360) % 360 = 0 with deviceOrientation 1.
        int degrees = (info.orientation - deviceOrientation * 90 + 360) % 360;
        camera.setDisplayOrientation(degrees);
        // setRotation turns the saved JPEG by the same angle as the preview on screen.
        parameters.setRotation(degrees);
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);
        // The surface may not exist yet; in that case surfaceCreated in CameraPreview starts the
        // preview later.
        if (preview != null && preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid())
            startPreview(preview);
    }

    public void startPreview(CameraPreview preview) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(preview.getHolder());
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasFlash() {
        // Before openCamera, parameters is null and the answer is false.
        List<String> modes = parameters != null ? parameters.getSupportedFlashModes() : null;
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON);
    }

    public void setFlash(boolean on) {
        if (camera != null && hasFlash()) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** Takes a picture, focusing first when asked and the camera can. */
    public void takePicture(boolean focus) {
        // capturing drops a second request while a shot is in progress.
        if (camera == null || capturing)
            return;
        capturing = true;
        List<String> focusModes = parameters.getSupportedFocusModes();
        // With auto focus, the shot waits for onAutoFocus; otherwise it is taken at once.
        if (focus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusing = true;
            camera.autoFocus(this);
        } else {
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The picture is taken whether or not focusing succeeded.
        focusing = false;
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames go to the engine only in mode 1, while no frame is pending, no shot is in
        // progress and the activity is not busy; all other frames are dropped.
        if (!processingPreview && !capturing && !activity.busy && activity.mode == 1) {
            // The flag is set before the call so that frames arriving meanwhile are dropped. The
            // turn passed is (5 - captureOrientation) % 4: captureOrientation 1 gives 0 and 0
            // gives 1.
            processingPreview = true;
            // The engine gets the picture's turn as savePhoto gives it for a photo.
            CaptureActivity.processPreview(activity.nativeObject, data, (5 - activity.captureOrientation) % 4,
                    activity.deviceOrientation);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Clearing capturing here allows the next takePicture.
        capturing = false;
        activity.busy = true;
        // The preview stops with a picture; a series goes on shooting.
        camera.startPreview();
        // With no current page, a new page is made with the next id (the first gets 1) and added
        // to the gallery before the main thread handles the data.
        if (activity.currentItem == null) {
            CapturePagesAdapter gallery = activity.pageGallery;
            activity.currentItem = new Gallery$Item(gallery.cacheDir, ++lastPageId, activity.rotateIndex, false);
            gallery.items.add(activity.currentItem);
        }
        activity.runOnUiThread(new DispatchTask(activity, 16, data));
    }
}
