/*
 * Turns raw orientation-sensor degrees into quarter-turn angles for two kinds of capture screen,
 * with mode set by the constructor used. Mode 0, built from CaptureActivity, keeps the angle in
 * CaptureActivity's static reportedAngle and appliedAngle and calls onRotationChanged. Mode 1,
 * built from the recogn CaptureActivity, first works out the natural orientation, locks the screen
 * to its current rotation and watches the auto-rotate setting. After that, on each settled change
 * it lays out and animates every control again. In both modes a new angle is applied only after it
 * has held for more than 150 ms, and that check runs inside a later sensor callback.
 */
package com.e1c.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.e1c.mobile.recogn.GalleryViewHolder;

public final class CaptureOrientationListener extends OrientationEventListener {
    /**
     * Typed as ComponentActivity and cast to the matching capture class in each mode.
     */
    public final ComponentActivity activity;
    /**
     * Time of the last angle change not yet applied; 0 means nothing is waiting.
     */
    public long lastChangeTime;
    /**
     * Last snapped angle seen from the sensor, in degrees, used to spot a new value.
     */
    public int lastOrientation;
    /**
     * 0 for the CaptureActivity constructor, 1 for the recogn one; enable() and
     * onOrientationChanged branch on it.
     */
    public final int mode;

    public CaptureOrientationListener(com.e1c.mobile.recogn.CaptureActivity act, Activity context) {
        super(context);
        mode = 1;
        lastChangeTime = 0;
        activity = act;
        // lastOrientation takes sensorRotation as it was before this constructor reassigns it
        // further down.
        lastOrientation = act.sensorRotation;
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        Point sz = new Point();
        act.getWindowManager().getDefaultDisplay().getRealSize(sz);

        // The device is portrait-natural when an even rotation shows a tall or square screen, or
        // an odd rotation a wide or square one; for example ROTATION_90 with a 2400 by 1080 real
        // size is portrait-natural.
        boolean isPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && sz.x <= sz.y)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && sz.x >= sz.y);

        act.portraitNatural = isPortrait;
        if (!isPortrait)
            act.sensorRotation = 270;

        rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        // Both fields hold the quarter-turn count 0 to 3 of the display at start-up;
        // deviceOrientation is used below as the base that angle differences are measured against.
        act.captureOrientation = rotation;
        act.deviceOrientation = rotation;
        // Angles are quarter turns times 90. For example, ROTATION_270 (3) gives 270 for both
        // sensorRotation and displayRotation.
        act.sensorRotation = act.displayRotation = rotation * 90;

        //Fix orientation
        int requested = -1;
        // Locks the activity to its current on-screen orientation, using a table that depends on
        // the natural orientation; for example a landscape-natural device at ROTATION_90 locks to
        // reverse portrait. requested stays -1 only if rotation is outside 0 to 3.
        if (act.portraitNatural) {
            if (rotation == Surface.ROTATION_0)
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else if (rotation == Surface.ROTATION_90)
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if (rotation == Surface.ROTATION_180)
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if (rotation == Surface.ROTATION_270)
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            if (rotation == Surface.ROTATION_0)
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if (rotation == Surface.ROTATION_90)
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if (rotation == Surface.ROTATION_180)
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            else if (rotation == Surface.ROTATION_270)
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        act.setRequestedOrientation(requested);

        //Check auto rotation setting
        act.orientationInitialized = Settings.System.getInt(act.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
        // orientationInitialized is true when auto-rotate is off. The observer also watches descendant URIs.
        act.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                act.contentObserver);

        // With auto-rotate off, sensor events stop. enable() in mode 1 also refuses while
        // orientationInitialized is set.
        if (act.orientationInitialized)
            disable();
    }

    /**
     * Starts from the last applied angle kept in appliedAngle and samples at UI rate.
     */
    public CaptureOrientationListener(CaptureActivity act, Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
        mode = 0;
        lastChangeTime = 0;
        activity = act;
        lastOrientation = CaptureActivity.appliedAngle;
    }

    @Override
    public void enable() {
        // Mode 0 always turns sensor delivery on.
        switch (mode) {
            case 1:
                if (!((com.e1c.mobile.recogn.CaptureActivity)activity).orientationInitialized)
                    super.enable();
                break;
            default:
                super.enable();
                break;
        }
    }

    /**
     * Both modes snap the reading and start a 150 ms wait when the snapped angle differs from
     * lastOrientation. The change is applied on the first callback after the wait.
     * ORIENTATION_UNKNOWN readings skip the snapping but still run the wait check.
     */
    @Override
    public final void onOrientationChanged(int orientation) {
        switch (mode) {
            case 0: {
                CaptureActivity capture = (CaptureActivity)activity;
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    // Snap to the nearest quarter turn, counted the other way round
                    orientation = (405 - orientation) / 90 * 90;
                    // Only readings 0 to 45 produce 360, so one pass is enough.
                    while (orientation >= 360)
                        orientation -= 360;
                    // reportedAngle is static, so it is shared by every mode-0 listener and is
                    // read again below.
                    CaptureActivity.reportedAngle = orientation;
                    if (lastOrientation != orientation) {
                        lastChangeTime = System.currentTimeMillis();
                        lastOrientation = CaptureActivity.reportedAngle;
                    }
                }
                // The 150 ms wait filters brief wobbles near a boundary; lastChangeTime is cleared
                // first so the change is applied once.
                if (lastChangeTime != 0 && System.currentTimeMillis() - lastChangeTime > 150) {
                    lastChangeTime = 0;
                    if (CaptureActivity.appliedAngle != CaptureActivity.reportedAngle) {
                        // Called with the old angle while appliedAngle still holds it;
                        // appliedAngle is updated afterwards.
                        capture.onRotationChanged(CaptureActivity.appliedAngle, CaptureActivity.reportedAngle);
                        CaptureActivity.appliedAngle = CaptureActivity.reportedAngle;
                    }
                }
                break;
            }
            default: {
                com.e1c.mobile.recogn.CaptureActivity capture = (com.e1c.mobile.recogn.CaptureActivity)activity;
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    // Snap to the nearest quarter turn, counted the other way round
                    orientation = (405 - orientation) / 90 * 90;
                    while (orientation >= 360)
                        orientation -= 360;
                    // In this mode displayRotation holds the snapped sensor angle, not the
                    // display's own rotation.
                    capture.displayRotation = orientation;
                    // captureOrientation gets the quarter-turn count, 0 to 3.
                    capture.captureOrientation = capture.displayRotation / 90;
                    if (lastOrientation != capture.displayRotation) {
                        lastChangeTime = System.currentTimeMillis();
                        lastOrientation = capture.displayRotation;
                    }
                }

                if (lastChangeTime != 0 && System.currentTimeMillis() - lastChangeTime > 150) {
                    lastChangeTime = 0;
                    // sensorRotation holds the angle last applied to the layout.
                    if (capture.sensorRotation != capture.displayRotation) {

                        // Angles are taken relative to the display's start-up rotation; for
                        // example deviceOrientation 1, sensorRotation 0 and displayRotation 270
                        // give normalizeAngle(-90) and normalizeAngle(180).
                        int oldRot = capture.normalizeAngle(capture.sensorRotation - capture.deviceOrientation * 90);
                        int newRot = capture.normalizeAngle(capture.displayRotation - capture.deviceOrientation * 90);

                        // Each view is optional and null ones are skipped; layout params are
                        // refreshed before any rotation animation starts.
                        if (capture.shutterButton != null)
                            capture.shutterButton.setLayoutParams(capture.getShutterParams());
                        if (capture.autoCaptureButton != null)
                            capture.autoCaptureButton.setLayoutParams(capture.getAutoCaptureParams());
                        if (capture.lightButton != null)
                            capture.lightButton.setLayoutParams(capture.getLightParams());
                        if (capture.toolbarColumn != null)
                            capture.toolbarColumn.setLayoutParams(capture.getToolbarParams());
                        if (capture.filterList != null)
                            capture.filterList.setLayoutParams(capture.getFilterListParams());
                        if (capture.pageRecycler != null) {
                            LinearLayoutManager llm = (LinearLayoutManager)capture.pageRecycler.getLayoutManager();
                            // Page list order flips according to the start-up rotation and the new
                            // angle; for example at deviceOrientation 1 every angle except 180
                            // reverses it, while at deviceOrientation 0 only 180 does.
                            llm.setReverseLayout((capture.deviceOrientation == 0 && capture.displayRotation == 180) ||
                                    (capture.deviceOrientation == 1 && capture.displayRotation != 180) ||
                                    (capture.deviceOrientation == 2 && capture.displayRotation == 0) ||
                                    (capture.deviceOrientation == 3 && capture.displayRotation == 180));
                            capture.updatePageListPadding();
                            capture.pageRecycler.setLayoutParams(capture.getPageListParams());
                            // In mode 3 the list is scrolled to its end first and then back to the
                            // index of currentItem.
                            if (capture.mode == 3) {
                                capture.pageRecycler.scrollToPosition(capture.pageGallery.items.size() - 1);
                                capture.pageRecycler.scrollToPosition(capture.pageGallery.items.indexOf(capture.currentItem));
                            }
                        }

                        if (capture.pageCounterContainer != null)
                            capture.pageCounterContainer.setLayoutParams(capture.getPageCountParams());
                        if (capture.messageText != null)
                            capture.messageText.setLayoutParams(capture.getMessageParams());
                        if (capture.statusLabel != null)
                            capture.statusLabel.setLayoutParams(capture.getStatusParams());
                        if (capture.infoView != null) {
                            // The flash warning text is shown only at 0 or 180 degrees.
                            boolean visible = capture.displayRotation == 0 || capture.displayRotation == 180;
                            capture.infoView.findViewById(R.id.flash_warn_text).setVisibility(visible ? View.VISIBLE : View.GONE);
                            capture.infoView.setLayoutParams(capture.getBannerParams());
                        }

                        // Buttons and columns animate from oldRot to newRot; filter views do so
                        // only when filterList exists.
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.shutterButton, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.lightButton, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.autoCaptureButton, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.rotateColumn, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.cropColumn, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.filterColumn, oldRot, newRot);
                        com.e1c.mobile.recogn.CaptureActivity.animateRotation(capture.pageCounterContainer, oldRot, newRot);

                        if (capture.filterList != null)
                            for (FrameLayout filter : capture.filterViews)
                                com.e1c.mobile.recogn.CaptureActivity.animateRotation(filter, oldRot, newRot);

                        // The containers take newRot as a plain field and need requestLayout to be
                        // laid out again with it.
                        if (capture.overlayContainer != null) {
                            capture.overlayContainer.angle = newRot;
                            capture.overlayContainer.requestLayout();
                        }

                        if (capture.mainContainer != null) {
                            capture.mainContainer.angle = newRot;
                            capture.mainContainer.requestLayout();
                        }

                        if (capture.pageRecycler != null) {
                            // Thumbnails already bound are turned now, and the angle is also kept
                            // in pageGallery.rotationAngle.
                            for (GalleryViewHolder vh : capture.pageGallery.boundHolders)
                                vh.thumbnail.setRotation(newRot);
                            capture.pageGallery.rotationAngle = newRot;
                        }

                        if (capture.dialog != null)
                            capture.rotateDialog(capture.dialog, newRot, false);

                        capture.updatePreviewLayout();

                        // Recording the applied angle last means the next settled reading is
                        // compared with it; without this step the whole relayout would repeat on
                        // every later settle.
                        capture.sensorRotation = capture.displayRotation;
                    }
                }
                break;
            }
        }
    }
}
