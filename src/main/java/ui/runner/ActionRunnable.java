/*
 * Runnable that performs one of four actions, fixed by the constructor used: starting a foreground
 * service with a notification, stepping a fling animation on a ZoomablePhotoView or on a
 * ContourImageView, or passing two ints and a Bundle to a holder's callback. The fields are shared
 * slots whose meaning depends on mode: target is the object acted on, payload holds the
 * Notification, OverScroller or Bundle, and offsetX/offsetY hold plain ints or the last applied
 * scroll position. The fling constructors start an OverScroller. run then re-posts itself on the
 * view while the scroller runs and clears payload once it has finished.
 */
package ui.runner;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.widget.OverScroller;

import androidx.work.impl.foreground.SystemForegroundService;

import com.e1c.mobile.ZoomablePhotoView;
import com.e1c.mobile.recogn.ContourImageView;
import com.google.android.gms.internal.ads.f7_2;

import callbacks.CallbackHolder;

public final class ActionRunnable implements Runnable {
    // Selects which of the four actions run() performs.
    public final int mode;
    /**
     * Object acted on: SystemForegroundService, ZoomablePhotoView, ContourImageView or
     * CallbackHolder, for modes 0 to 3 in that order.
     */
    public final Object target;
    /**
     * Holds the Notification in mode 0 and the Bundle in mode 3. In modes 1 and 2 it holds the
     * OverScroller, and it is set to null when the fling has finished, which is why it is not
     * final.
     */
    public Object payload;
    /**
     * Holds the notification id in mode 0 and the callback id in mode 3. In the fling modes it is
     * the x of the scroller position last applied to the matrix.
     */
    public int offsetX;
    /**
     * Holds the foreground service type in mode 0 and the request code in mode 3. In the fling
     * modes it is the last applied y.
     */
    public int offsetY;

    /**
     * Mode 0 only stores the service, notification, id and type; startForeground is not called
     * until run.
     */
    public ActionRunnable(SystemForegroundService serviceRef, int notificationId, Notification notification, int serviceType) {
        this.mode = 0;
        this.target = serviceRef;
        this.offsetX = notificationId;
        this.payload = notification;
        this.offsetY = serviceType;
    }

    // Constructor for ZoomablePhotoView variant
    public ActionRunnable(ZoomablePhotoView view, Context context, int velocityX, int velocityY) {
        this.mode = 1;
        this.target = view;
        ZoomablePhotoView.applyState(view, 3);
        OverScroller scroller = new OverScroller(context);
        this.payload = scroller;

        // Copies the draw matrix into matrixValues and reads the current translation; these start
        // coordinates seed both the fling and offsetX/offsetY.
        Matrix matrix = view.drawMatrix;
        float[] values = view.matrixValues;
        matrix.getValues(values);
        int currX = (int) values[Matrix.MTRANS_X];
        int currY = (int) values[Matrix.MTRANS_Y];

        int minX;
        int maxX;
        float scaledWidth = ZoomablePhotoView.imageWidthOf(view);
        int viewWidth = view.viewWidth;
        // If the scaled image is wider than the view, x may range from viewWidth minus the
        // truncated image width up to 0, so the fling keeps the image covering the view
        // horizontally. Otherwise min and max both equal the current x, which locks the horizontal
        // fling. For example, a view width of 1080 and an image width of 1620.7 give the range
        // -540..0.
        if (scaledWidth > viewWidth) {
            minX = viewWidth - (int) ZoomablePhotoView.imageWidthOf(view);
            maxX = 0;
        } else {
            minX = currX;
            maxX = currX;
        }

        int minY;
        int maxY;
        float scaledHeight = ZoomablePhotoView.imageHeightOf(view);
        int viewHeight = view.viewHeight;
        // The same rule applies vertically. With a view height of 1920, an image height of 1500
        // keeps y at its current value, while a height of 2400 allows -480..0.
        if (scaledHeight > viewHeight) {
            minY = viewHeight - (int) ZoomablePhotoView.imageHeightOf(view);
            maxY = 0;
        } else {
            minY = currY;
            maxY = currY;
        }

        // The scroller only computes positions from here on; the matrix is moved later, in run.
        scroller.fling(currX, currY, velocityX, velocityY, minX, maxX, minY, maxY);
        // Recording the start position lets run translate by the step between successive scroller
        // positions instead of by absolute values.
        this.offsetX = currX;
        this.offsetY = currY;
    }

    // Constructor for ContourImageView variant
    public ActionRunnable(ContourImageView view, Context context, int velocityX, int velocityY) {
        // Mirrors the ZoomablePhotoView constructor with mode 2 and applyState(view, 4); the fling
        // start and bounds follow the same rules.
        this.mode = 2;
        this.target = view;
        ContourImageView.applyState(view, 4);
        OverScroller scroller = new OverScroller(context);
        this.payload = scroller;

        Matrix matrix = view.drawMatrix;
        float[] values = view.matrixValues;
        matrix.getValues(values);
        int currX = (int) values[Matrix.MTRANS_X];
        int currY = (int) values[Matrix.MTRANS_Y];

        int minX;
        int maxX;
        float scaledWidth = ContourImageView.imageWidthOf(view);
        int viewWidth = view.viewWidth;
        if (scaledWidth > viewWidth) {
            minX = viewWidth - (int) ContourImageView.imageWidthOf(view);
            maxX = 0;
        } else {
            minX = currX;
            maxX = currX;
        }

        int minY;
        int maxY;
        float scaledHeight = ContourImageView.imageHeightOf(view);
        int viewHeight = view.viewHeight;
        if (scaledHeight > viewHeight) {
            minY = viewHeight - (int) ContourImageView.imageHeightOf(view);
            maxY = 0;
        } else {
            minY = currY;
            maxY = currY;
        }

        scroller.fling(currX, currY, velocityX, velocityY, minX, maxX, minY, maxY);
        this.offsetX = currX;
        this.offsetY = currY;
    }

    // Constructor for CallbackHolder variant
    public ActionRunnable(CallbackHolder callbackHolder, int callbackId, int requestCode, Bundle args) {
        // Mode 3 keeps the holder, both ints and the Bundle so that run can hand them to the
        // holder's callback unchanged.
        this.mode = 3;
        this.target = callbackHolder;
        this.offsetX = callbackId;
        this.offsetY = requestCode;
        this.payload = args;
    }

    @Override
    public void run() {
        // Each constructor sets mode to a value from 0 to 3, and mode 3 falls to the default
        // branch.
        switch (mode) {
            case 0: {
                int sdkVersion = Build.VERSION.SDK_INT;
                int serviceType = offsetY;
                Notification notification = (Notification) payload;
                int notificationId = offsetX;
                Service service = (SystemForegroundService) target;
                // Chooses the start path by SDK level: from S it goes through
                // ForegroundServiceStarter, which catches refused starts, and from Q through
                // ForegroundServiceStarterApi29. Below Q it uses the two-argument startForeground,
                // because the overload with a service type only exists from API 29.
                if (sdkVersion >= Build.VERSION_CODES.S) {
                    ForegroundServiceStarter.startForegroundCompat(service, notificationId, notification, serviceType);
                } else if (sdkVersion >= Build.VERSION_CODES.Q) {
                    ForegroundServiceStarterApi29.startForegroundCompat(service, notificationId, notification, serviceType);
                } else {
                    service.startForeground(notificationId, notification);
                }
                break;
            }
            case 1: {
                // Continue fling animation
                OverScroller scroller = (OverScroller) payload;
                // A finished scroller ends the loop: payload is dropped and nothing is re-posted.
                if (scroller.isFinished()) {
                    payload = null;
                    break;
                }

                if (scroller.computeScrollOffset()) {
                    ZoomablePhotoView view = (ZoomablePhotoView) target;
                    // Moves the matrix only by the step since the previous frame. For example,
                    // with a last offsetX of 100 and a getCurrX of 130, the matrix is translated
                    // by 30 and offsetX becomes 130.
                    view.drawMatrix.postTranslate(
                            scroller.getCurrX() - offsetX,
                            scroller.getCurrY() - offsetY
                    );
                    offsetX = scroller.getCurrX();
                    offsetY = scroller.getCurrY();
                    // clampToBounds runs after the translate and before setImageMatrix, so the
                    // view receives the matrix as clampToBounds leaves it.
                    view.clampToBounds();
                    view.setImageMatrix(view.drawMatrix);
                    // Re-posting for the next animation frame keeps the fling going, and the
                    // isFinished check above ends it.
                    view.postOnAnimation(this);
                }
                break;
            }
            case 2: {
                // Continue ContourImageView fling animation
                OverScroller scroller = (OverScroller) payload;
                if (scroller.isFinished()) {
                    payload = null;
                    break;
                }

                // The same per-frame step as mode 1, applied to the ContourImageView's draw
                // matrix.
                if (scroller.computeScrollOffset()) {
                    ContourImageView view = (ContourImageView) target;
                    view.drawMatrix.postTranslate(
                            scroller.getCurrX() - offsetX,
                            scroller.getCurrY() - offsetY
                    );
                    offsetX = scroller.getCurrX();
                    offsetY = scroller.getCurrY();
                    view.clampToBounds();
                    view.setImageMatrix(view.drawMatrix);
                    view.postOnAnimation(this);
                }
                break;
            }
            default: {
                // The callback is read from the holder when run executes, not when the runnable is
                // constructed, and it receives the two stored ints and the Bundle unchanged.
                CallbackHolder holder = (CallbackHolder) target;
                f7_2 callback = holder.callback;
                Bundle args = (Bundle) payload;
                callback.c(offsetX, offsetY, args);
                break;
            }
        }
    }
}
