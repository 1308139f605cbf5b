/*
 * Runs a camera document-scanning flow on top of a native recognition object whose handle arrives
 * in the launch intent. showScanner starts the activity, native code reports preview, shot and
 * extraction results through the static onResult callbacks, and onDestroy hands the finished page
 * list back through NativeOnScanCompletion. The screen is built mostly in code, and setMode is the
 * one place that changes mode: it removes every view the old screen made and builds the views for
 * the new one, so the view fields also record what is on screen. A single shot goes from camera to
 * review and then finishes, while a series keeps shooting into pageGallery and reaches the page
 * list, crop and reorder screens from there. deviceOrientation, displayRotation and
 * portraitNatural feed normalizeAngle and the get...Params methods, which place each control and
 * counter-rotate it.
 */
package com.e1c.mobile.recogn;

import R.s_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.CaptureOrientationListener;
import com.e1c.mobile.R;

import subscriptions.MultiTypeCallback;
import observer.ActivityObserver;
import pages.SaveTextTask;
import tasks.ItemTask;
import touch.FilterTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CaptureActivity extends ComponentActivity
{
    /**
     * Static, so every instance shares it. onRotateClick sets it for the length of one rotation
     * step and clears it afterwards, even when that step throws.
     */
    public static boolean rotationLock;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same instance.
     * The static result callbacks and closeScanner reach the activity through it, and each of them
     * does nothing while it is null.
     */
    public static CaptureActivity activeInstance;
    /**
     * Four icons, one per quarter turn, indexed by Gallery$Item.userRotation.
     */
    public static final int[] rotationIcons = {R.drawable.scan_rotate_0, R.drawable.scan_rotate_1, R.drawable.scan_rotate_2, R.drawable.scan_rotate_3};
    public String statusText;
    public String rescanPageText;
    public FrameLayout rootLayout;
    public PageStripView thumbnailList;
    public String removePageText;
    public CameraPreview cameraPreview;
    public ImageButton shutterButton;
    /**
     * Comes from the ACCENT_COLOR extra and colours the text of the edit, rescan, order and cancel
     * buttons in the page menu; the remove button keeps its default colour.
     */
    public int accentColor;
    public RelativeLayout overlayLayout;
    public ImageButton lightButton;
    public ImageView overlayImage;
    public ImageButton autoCaptureButton;
    /**
     * Set by onEditClick. While it is set, onConfirmClick and onBackPressed in mode 2 treat the
     * page as an edit of an existing page, committing or rolling back its backup files, rather
     * than as a new shot.
     */
    public boolean saveRequested;
    public RotatableLayout overlayContainer;
    public TextView statusLabel;
    public CameraController cameraController;
    public RotatableLayout mainContainer;
    public TextView messageText;
    public int animationDuration;
    public RotatableLayout contourContainer;
    public TextView headerText;
    public FrameLayout bottomContainer;
    public TextView titleText;
    /**
     * Frame width, with previewHeight the frame height, used when mapping preview points in
     * onResultPreviewRecognition; for device orientations 0 and 2 the two swap roles.
     */
    public int previewWidth;
    public FrameLayout bottomBar;
    public QuadOverlayView quadOverlay;
    public int previewHeight;
    public ContourImageView previewImage;
    public ContourImageView editImage;
    /**
     * True while a page is being shot again. onResultShotRecognition then writes over that page
     * and returns to mode 3, and the camera screen leaves out the page strip and the 74 dp series
     * offsets.
     */
    public boolean rescanning;
    public ImageButton leftButton;
    public View bannerView;
    /**
     * Set while a shot is being processed and cleared by onResultShotRecognition. While it is set,
     * the shutter, light, auto-capture, done and back actions are ignored, and so is auto capture
     * from preview results.
     */
    public boolean busy;
    public ImageButton moreButton;
    public AlertDialog dialog;
    /**
     * Set in onCreate. onResultPreviewRecognition measures the current time against it with
     * thresholds of 5000 ms for the status label and 1500 ms for messages.
     */
    public long lastRecognitionTime;
    public Button primaryButton;
    /**
     * Content width measured by rotateDialog when it is called with measure true; dialogHeight is
     * its height. Later calls reuse both values.
     */
    public int dialogWidth;
    /**
     * Reset each time mode 2 is entered and set by onResultExtractDocument. onConfirmClick
     * rewrites an edited page's stored text only when it is set.
     */
    public boolean documentUpdated;
    public Button doneButton;
    public int dialogHeight;
    public Handler workHandler;
    public FrameLayout pageCounterContainer;
    /**
     * Enabled in onStart, and disabled in onStop and again in onDestroy before the field is
     * dropped.
     */
    public CaptureOrientationListener orientationListener;
    public HandlerThread workerThread;
    public TextView pageCountText;
    public boolean orientationInitialized;
    public View infoView;
    public LinearLayout filterColumn;
    public ImageButton filterButton;
    /**
     * Selects the offset that normalizeAngle adds: 360 when true and 450 when false.
     */
    public boolean portraitNatural;
    public TextView filterLabel;
    /**
     * Treated as a quarter-turn index from 0 to 3. It is multiplied by 90 for angles, and an odd
     * value (low bit set) makes the page list, toolbar and filter list vertical.
     */
    public int deviceOrientation;
    public LinearLayout rotateColumn;
    /**
     * Mapped to the predicted rotation passed to processPhoto in savePhoto.
     */
    public int captureOrientation;
    public ImageButton rotateButton;
    /**
     * Comes from the STATUS_MESSAGE extra and is shown by statusLabel in mode 1 until the first
     * preview result that arrives 5000 ms or more after lastRecognitionTime.
     */
    public String statusMessage;
    /**
     * Passed to NativeOnScanCompletion. When it is false, each series shot is also reported on its
     * own through NativePageRecognitionResult.
     */
    public boolean returnAllPages;
    public LinearLayout cropColumn;
    /**
     * Selects the quality thresholds in onResultShotRecognition. A value of 0 marks pages below 7
     * as lowQuality and 1 marks those below 4. showWarning is raised below 7 for any value but 4.
     */
    public int checkingQuality;
    public ImageButton cropButton;
    public LinearLayout toolbarColumn;
    /**
     * Filter codes from the launch intent, indexed by Gallery$Item.filterIndex, so it must be
     * non-null and hold that index. The filter column is added only when it has more than one
     * entry.
     */
    public int[] postprocessingFilters;
    public FrameLayout dialogOverlay;
    /**
     * Comes from CAPTURE_SERIES. It decides whether shots stay in the camera loop and pile up in
     * pageGallery, and whether onCreate starts the worker thread.
     */
    public boolean captureSeries;
    public LinearLayout filterList;
    /**
     * Comes from ALLOW_AUTO_CAPTURE. The auto-capture button is created only when it is true.
     */
    public boolean allowAutoCapture;
    public View selectedFilterView;
    public boolean lightOn;
    public boolean autoCaptureOn;
    public RecyclerView pageRecycler;
    /**
     * The last user rotation chosen in onRotateClick. It is saved in preferences as
     * recogn_rotate_idx and passed to the item appended in mode 3.
     */
    public int rotateIndex;
    public String requiredMessageText;
    public String filtersButtonText;
    public String rotateButtonText;
    public String cropButtonText;
    public String captureOnText;
    public String captureOffText;
    public String reshootText;
    public String doneText;
    public String cancelText;
    public String saveText;
    public String noneFilterText;
    public String textFilterText;
    public String textImageFilterText;
    public String completeText;
    public String imageOfText;
    public String editText;
    /**
     * Handle passed to every native call. It is set to zero after NativeOnScanCompletion so that
     * completion is reported only once.
     */
    public long nativeObject;
    public String rescanButtonText;
    /**
     * Holds the captured pages in items. In mode 5 the reorder adapter is built on the same list,
     * and onConfirmClick swaps in the reordered list.
     */
    public CapturePagesAdapter pageGallery;
    public String removeButtonText;
    /**
     * The page being shot or reviewed. It is null between series shots and after leaving the page
     * list with back.
     */
    public Gallery$Item currentItem;
    public String changeOrderText;
    /**
     * The item that addPageListParams appends in mode 3. setMode removes it from the gallery when
     * mode 3 is left.
     */
    public Gallery$Item newItem;
    public String yesText;
    public String noText;
    public final ActivityObserver contentObserver = new ActivityObserver(this, new Handler(), 1);
    /**
     * Snapshot of the page fields taken by onEditClick. onBackPressed copies it back when an edit
     * is abandoned.
     */
    public final Gallery$Item tempItem = new Gallery$Item();
    /**
     * One cell per filter while the filter list is open; clearFilterList empties it. The capacity
     * of 3 is only the starting size.
     */
    public final ArrayList<FrameLayout> filterViews = new ArrayList<>(3);
    public int sensorRotation = 0;
    /**
     * Display rotation in degrees. The layout helpers compare it against 0, 90, 180 and 270.
     */
    public int displayRotation = 0;
    /**
     * 0 until onCreate calls setMode(1), then 1 to 5. In this class only setMode writes it, and it
     * rebuilds the screen on every change.
     */
    public int mode = 0;
    public boolean firstLayout = true;

    /**
     * Resets the view's static rotation and then runs a 300 ms RotateAnimation about its centre
     * that keeps its end state. The 0 and 270 pairs are rewritten so the view turns only 90
     * degrees: 0 to 270 becomes 360 to 270, and 270 to 0 becomes 270 to 360. A null view is
     * ignored.
     */
    public static void animateRotation(View view, int from, int to)
    {
        if (view != null) {
            view.setRotation(0.0F);
            // Shifting right by one halves the size, so a 101 px wide view pivots at x = 50.
            float cx = view.getWidth() >> 1;
            float cy = view.getHeight() >> 1;
            if (from == 0 && to == 270) {
                from = 360;
            } else if (from == 270 && to == 0) {
                to = 360;
            }
            Animation animation = new RotateAnimation(from, to, cx, cy);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            view.startAnimation(animation);
        }
    }

    @Keep
    public static void closeScanner(boolean removePages)
    {
        Activity activity = activeInstance;
        if (activity != null && !activity.isFinishing()) {
            if (removePages) {
                CapturePagesAdapter gallery = activeInstance.pageGallery;
                if (gallery != null) {
                    // The count goes to zero to match the emptied list, because onDestroy sizes
                    // its result array as items.size() - placeholderCount.
                    gallery.placeholderCount = 0;
                    for (Gallery$Item item : (ArrayList<Gallery$Item>) gallery.items) {
                        item.removeAllFiles();
                    }
                    gallery.items.clear();
                }
            }
            activeInstance.finish();
        }
    }

    /**
     * Stores a fresh extraction result on currentItem, sets documentUpdated and redraws the review
     * image. When isMatched turns true while the review toolbar exists, it adds the filter column
     * (only for more than one filter) and the rotate column; each adder returns at once if its
     * column is already there. currentItem must be non-null when this runs.
     */
    @Keep
    public static void onResultExtractDocument(boolean isMatched, long tips, float generalizedQuality,
            float perspectiveDistortionQuality, float whitePaperQuality, float textContrastQuality,
            float borderQuality, String statusText)
    {
        CaptureActivity activity = activeInstance;
        if (activity != null) {
            Gallery$Item item = activity.currentItem;
            // The old capture flag is compared before it is overwritten, so the toolbar columns
            // are added only when the state changes, not on every repeated result.
            boolean changed = item.mDocIsCaptured != isMatched;
            item.mDocIsCaptured = isMatched;
            item.mTips = tips;
            item.mGeneralizedQuality = generalizedQuality;
            item.mPerspectiveDistortionQuality = perspectiveDistortionQuality;
            item.mWhitePaperQuality = whitePaperQuality;
            item.mTextContrastQuality = textContrastQuality;
            item.mBorderQuality = borderQuality;
            activity.documentUpdated = true;
            activity.setStatusText(statusText);
            activity.updatePreviewImage();
            if (changed && activity.toolbarColumn != null && activity.currentItem.mDocIsCaptured) {
                if (activity.postprocessingFilters.length > 1) {
                    activity.addFilterColumn();
                }
                activity.addRotateColumn();
            }
        }
    }

    /**
     * Handles one preview-frame result. Outside mode 1 it only clears the controller's
     * processingPreview flag. In mode 1 it ages out the status label and stale messages, maps the
     * detected quad into screen orientation, hands both quads to the overlay, and takes a picture
     * when auto capture is on, the frame matched and nothing else is running. message must be
     * non-null in mode 1, because compareTo is called on it.
     */
    @Keep
    public static void onResultPreviewRecognition(float[] points, int color, float[] subPoints, boolean isMatched,
            String message, String statusText, float rate)
    {
        CaptureActivity activity = activeInstance;
        if (activity != null) {
            activity.setStatusText(statusText);
            if (activity.mode == 1) {
                long now = System.currentTimeMillis();
                // After 5000 ms the status label is removed for good. The field becomes null, so
                // later results skip this step.
                if (activity.lastRecognitionTime + 5000L <= now) {
                    TextView label = activity.statusLabel;
                    if (label != null) {
                        activity.mainContainer.removeView(label);
                        activity.statusLabel = null;
                    }
                }
                // For the first 1500 ms messages are held back. After that the text is rewritten
                // only when it differs, which also spares the shadow update in setMessageText on
                // frames that repeat the same message.
                if (activity.lastRecognitionTime + 1500L <= now
                        && message.compareTo((String) activity.messageText.getText()) != 0) {
                    activity.setMessageText(message);
                }
                int orientation = activity.deviceOrientation;
                int previewWidth = activity.previewWidth;
                int previewHeight = activity.previewHeight;
                s_2 size;
                // For orientations 0 and 2 the box dimensions are passed in swapped order, height
                // first. An orientation outside 0 to 3 passes zeros.
                switch (orientation) {
                    case 0:
                    case 2:
                        size = new s_2(previewHeight, previewWidth, 2);
                        break;
                    case 1:
                    case 3:
                        size = new s_2(previewWidth, previewHeight, 2);
                        break;
                    default:
                        size = new s_2(0, 0, 2);
                }
                activity.quadOverlay.setCurrentBoxColor(color);
                QuadOverlayView quadOverlay = activity.quadOverlay;
                float width = activity.previewWidth;
                float height = activity.previewHeight;
                // The array starts all zero, so for an orientation outside 0 to 3 every mapped
                // point stays at the origin.
                float[] array = new float[points.length];
                int rotation = activity.deviceOrientation;
                // Points arrive as x,y pairs. Orientation 0 maps (x, y) to (height - y, x), 1
                // keeps them, 2 maps them to (y, width - x), and 3 mirrors both axes to (width -
                // x, height - y). With a 640 by 480 frame, the point (100, 50) becomes (430, 100)
                // for orientation 0 and (540, 430) for orientation 3.
                if (rotation != 0) {
                    if (rotation != 1) {
                        if (rotation != 2) {
                            if (rotation == 3) {
                                for (int i = 0; i < points.length; i += 2) {
                                    array[i] = width - points[i];
                                    int next = i + 1;
                                    array[next] = height - points[next];
                                }
                            }
                        } else {
                            for (int i = 0; i < points.length; i += 2) {
                                int next = i + 1;
                                array[i] = points[next];
                                array[next] = width - points[i];
                            }
                        }
                    } else {
                        for (int i = 0; i < points.length; i += 2) {
                            array[i] = points[i];
                            int next = i + 1;
                            array[next] = points[next];
                        }
                    }
                } else {
                    for (int i = 0; i < points.length; i += 2) {
                        int next = i + 1;
                        array[i] = height - points[next];
                        array[next] = points[i];
                    }
                }
                int boxWidth = size.b;
                int boxHeight = size.c;
                // currentBox gets the remapped quad, while sightBox gets subPoints as they
                // arrived. Both go through mapPoints with the same box size.
                quadOverlay.currentBox = quadOverlay.mapPoints(array, boxWidth, boxHeight);
                activity.quadOverlay.setSightBoxColor(-12632065);
                quadOverlay.sightBox = quadOverlay.mapPoints(subPoints, boxWidth, boxHeight);
                activity.quadOverlay.invalidate();
                CameraController cameraController = activity.cameraController;
                // The flag is cleared before a possible takePicture call, so it is never left set
                // after a result in mode 1.
                cameraController.processingPreview = false;
                // Auto capture needs all four conditions: the toggle on, a matching frame, no
                // capture already running and no shot being processed.
                if (activity.autoCaptureOn && isMatched && !cameraController.capturing && !activity.busy) {
                    activity.setMessageText(null);
                    activity.cameraController.takePicture(true);
                }
            } else {
                activity.cameraController.processingPreview = false;
            }
        }
    }

    /**
     * Stores the result of a full shot on currentItem, works out the quality flags and picks the
     * next step. A single shot moves to the review screen and shows a 3000 ms banner when quality
     * is low. In a series the page is saved for postprocessing; it then either replaces the page
     * being rescanned and returns to the list, or stays in the gallery while the camera remains
     * open, with its text written on the worker thread.
     */
    @Keep
    public static void onResultShotRecognition(float[] points, int outputRotation, boolean isMatched, long time,
            float generalizedQuality, float perspectiveDistortionQuality, float whitePaperQuality,
            float textContrastQuality, float borderQuality, String message,
            String statusText)
    {
        CaptureActivity activity = activeInstance;
        if (activity != null) {
            Gallery$Item item = activity.currentItem;
            // A null or empty array is stored as null, so the crop screen and onConfirmClick treat
            // the page as having no contour.
            item.contour = points == null || points.length <= 0 ? null : points;
            item.rotation = outputRotation;
            item.mDocIsCaptured = isMatched;
            item.mTips = time;
            item.mGeneralizedQuality = generalizedQuality;
            item.mPerspectiveDistortionQuality = perspectiveDistortionQuality;
            item.mWhitePaperQuality = whitePaperQuality;
            item.mTextContrastQuality = textContrastQuality;
            item.mBorderQuality = borderQuality;
            item.message = message;
            activity.setStatusText(statusText);
            Gallery$Item currentItem = activity.currentItem;
            boolean edited = currentItem.contourEdited;
            int check = activity.checkingQuality;

            // A contour the user has edited never counts as low quality. With checkingQuality 0
            // and a quality of 5, lowQuality is true; with 1 and 5 it is false, because 5 is not
            // below 4.
            currentItem.lowQuality = !edited && (check == 1 && currentItem.mGeneralizedQuality < 4.0F
                    || check == 0 && currentItem.mGeneralizedQuality < 7.0F);

            // A value of 3 is also not 4, so in practice any value but 4 warns below 7. For
            // example, 1 and 5 give a warning, while 4 never does.
            currentItem.showWarning = !edited && (check == 3 && currentItem.mGeneralizedQuality < 4.0F
                    || check != 4 && currentItem.mGeneralizedQuality < 7.0F);

            // busy is cleared before the branch, so the controls respond again on whichever screen
            // follows.
            activity.busy = false;
            if (!activity.captureSeries) {
                onVisualContextBreak(activity.nativeObject);
                activity.setMode(2);
                if (activity.currentItem.lowQuality) {
                    activity.showBanner(-420548882, activity.requiredMessageText, 3000L);
                }
            } else {
                // Pages are reported one at a time only when they will not be returned all
                // together at completion.
                if (!activity.returnAllPages) {
                    long nativeObject = activity.nativeObject;
                    String scanningResult = currentItem.getScanningResult();
                    Gallery$Item page = activity.currentItem;
                    NativePageRecognitionResult(nativeObject, scanningResult, page.mID, page.mDocIsCaptured,
                            page.contourEdited, page.mGeneralizedQuality, page.mPerspectiveDistortionQuality,
                            page.mWhitePaperQuality, page.mTextContrastQuality, page.mBorderQuality, page.mTips);
                }
                savePageForPostprocessing(activity.nativeObject);
                String textFile = activity.currentItem.getTextPath();
                String scanningResult = activity.currentItem.getScanningResult();
                CapturePagesAdapter gallery = activity.pageGallery;
                // indexOf returns -1 if the item is not in the gallery, and that -1 is what the
                // save task or removeExistingPage receives.
                int pos = gallery.items.indexOf(activity.currentItem);
                if (activity.rescanning) {
                    activity.removeExistingPage(textFile, scanningResult, pos);
                    activity.pageGallery.notifyItemChanged(pos);
                    activity.rescanning = false;
                    onVisualContextBreak(activity.nativeObject);
                    activity.setMode(3);
                } else {
                    // The values for the save task are taken above, before currentItem is cleared
                    // for the next shot.
                    activity.currentItem = null;
                    activity.setPageCount(activity.pageGallery.items.size());
                    if (scanningResult != null) {
                        // workHandler exists here because onCreate starts the worker thread
                        // whenever captureSeries is true.
                        activity.workHandler.post(new SaveTextTask(activity, textFile, scanningResult, pos));
                    }
                }
            }
        }
    }

    /**
     * Adds one left-hand control to the given container. In mode 4, or in mode 2 for a low-quality
     * single shot, it is a text button (primaryButton) reading cancelText or reshootText;
     * otherwise it is an icon button (leftButton). Each field guards against a second copy. For
     * example, a single shot in mode 2 with lowQuality gets the reshoot text button at top left.
     */
    public final void addActionButton(FrameLayout frameLayout)
    {
        View view;
        FrameLayout.LayoutParams params;
        if (mode != 4 && (mode != 2 || !currentItem.lowQuality || captureSeries)) {
            if (leftButton != null) {
                return;
            }
            (leftButton = new ImageButton(this)).setBackgroundColor(Color.TRANSPARENT);
            // The icon is retake for a single shot in mode 2, back in mode 3, and close in every
            // other case.
            leftButton.setImageDrawable(AppCompatResources.getDrawable(this, !captureSeries && mode == 2 ? R.drawable.scan_retake
                    : mode == 3 ? R.drawable.scan_back : R.drawable.scan_close));
            leftButton.setOnClickListener(new ActionClickListener(this, 3));
            view = leftButton;
            int size = Math.round(getResources().getDisplayMetrics().density * 48);
            params = new FrameLayout.LayoutParams(size, size);
            int margin = Math.round(getResources().getDisplayMetrics().density * 10);
            params.setMargins(margin, 0, margin, 0);
            // In mode 2 the icon is centred vertically in its bar; elsewhere it sits at the top
            // left.
            params.gravity = mode == 2 ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.TOP | Gravity.LEFT;
        } else {
            if (primaryButton != null) {
                return;
            }
            (primaryButton = new Button(this)).setGravity(Gravity.CENTER);
            primaryButton.setBackgroundColor(Color.TRANSPARENT);
            primaryButton.setTextColor(-14989);
            // Clearing the transformation method shows the text exactly as given rather than as
            // any theme-driven capitals.
            primaryButton.setTransformationMethod(null);
            primaryButton.setText(mode == 4 ? cancelText : reshootText);
            primaryButton.setOnClickListener(new ActionClickListener(this, 4));
            view = primaryButton;
            int height = Math.round(getResources().getDisplayMetrics().density * 48);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
            int margin = Math.round(getResources().getDisplayMetrics().density * 10);
            params.setMargins(margin, 0, margin, 0);
            params.gravity = mode == 4 ? Gravity.BOTTOM | Gravity.LEFT : Gravity.TOP | Gravity.LEFT;
        }
        frameLayout.addView(view, params);
    }

    /**
     * Creates the header label once inside bottomBar, so addBottomBar must run first, as it does
     * in modes 2, 3 and 5. The 64 dp side margins keep the label clear of the 48 dp buttons and
     * their 10 dp margins at each end of the bar.
     */
    public final void setHeaderText(String text)
    {
        if (headerText == null) {
            (headerText = new TextView(this)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            headerText.setTextColor(Color.WHITE);
            headerText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.leftMargin = params.rightMargin = Math.round(getResources().getDisplayMetrics().density * 64);
            bottomBar.addView(headerText, params);
        }
        // Once created the label is never null here, so the text is always applied.
        if (headerText != null) {
            headerText.setText(text);
        }
    }

    /**
     * Writes the encoded label over the given text file. Only when the write succeeds does it
     * queue an ItemTask for that position on the UI thread. It is used with a page's text path and
     * scanning result after a rescan, and after an edited document changes.
     */
    public final void removeExistingPage(String filename, String label, int pos)
    {
        if (ImageFiles.writeFile(filename,
                ImageFiles.encodeText(CapturePagesAdapter.encodeKey, CapturePagesAdapter.encodeSeed, label))) {
            runOnUiThread(new ItemTask(this, pos, 1));
        }
    }

    /**
     * Adds the done button once to the given container. In mode 2 it reads saveText when
     * currentItem is lowQuality, which needs currentItem to be non-null there, and doneText
     * otherwise. It sits at the bottom right in mode 4 and centred vertically on the right
     * elsewhere.
     */
    public final void addDoneButton(FrameLayout frameLayout)
    {
        if (doneButton == null) {
            (doneButton = new Button(this)).setGravity(Gravity.CENTER);
            doneButton.setBackgroundColor(Color.TRANSPARENT);
            doneButton.setTextColor(Color.WHITE);
            doneButton.setTransformationMethod(null);
            doneButton.setText(mode == 2 && currentItem.lowQuality ? saveText : doneText);
            doneButton.setOnClickListener(new ActionClickListener(this, 7));
            int height = Math.round(getResources().getDisplayMetrics().density * 48);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
            int margin = Math.round(getResources().getDisplayMetrics().density * 10);
            params.setMargins(margin, 0, margin, 0);
            params.gravity = mode == 4 ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            frameLayout.addView(doneButton, params);
        }
    }

    /**
     * A null or empty text keeps the previous statusText, so a blank result does not wipe the
     * title. For example, calling it with an empty string after a status of "Hold still" leaves
     * "Hold still" shown. The shadow appears only while there is text.
     */
    public final void setStatusText(String text)
    {
        if (text != null && !text.isEmpty()) {
            statusText = text;
        }
        if (titleText != null) {
            titleText.setText(statusText);
            if (statusText != null && !statusText.isEmpty()) {
                // The shadow offset is 1 dp rounded to whole pixels, and the blur radius is 3 dp.
                float offset = Math.round(getResources().getDisplayMetrics().density * 1);
                titleText.setShadowLayer(getResources().getDisplayMetrics().density * 3.0F, offset, offset, -16777216);
            } else {
                titleText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            }
        }
    }

    /**
     * Switches screens. When the mode really changes it first undoes the old mode's side effects
     * (releasing the camera when leaving 1, dropping the appended item when leaving 3). It then
     * removes and nulls every view field, clears rootLayout and builds the new screen. Each
     * builder below checks its field for null, so the teardown has to come first or views from the
     * old screen would be reused. Setting the same mode again does nothing.
     */
    public final void setMode(int newMode)
    {
        int oldMode = mode;
        if (oldMode != newMode) {
            // Leaving mode 0 marks the first build; the camera is not opened in that case.
            boolean wasStarting = oldMode == 0;
            if (oldMode == 1) {
                // The camera is released in the same order as in onPause. Nulling camera and
                // parameters afterwards makes the later null checks see no camera.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (cameraController.camera != null) {
                    cameraController.camera.setPreviewCallback(null);
                    cameraController.camera.stopPreview();
                    cameraController.camera.release();
                }
                cameraController.camera = null;
                cameraController.parameters = null;
            } else if (oldMode == 3) {
                // The listener is detached first, and then the item that addPageListParams
                // appended for mode 3 is removed by its current index.
                pageGallery.listener = null;
                pageGallery.removeItem(pageGallery.items.indexOf(newItem));
                newItem = null;
            }
            // Removal works from the inside out. Banner, buttons, dialog overlay and labels in
            // mainContainer go before mainContainer, and the toolbar columns before toolbarColumn,
            // because each removal reads its parent field.
            removeBannerView();
            if (shutterButton != null) {
                shutterButton.setOnClickListener(null);
                rootLayout.removeView(shutterButton);
                shutterButton = null;
            }
            if (doneButton != null) {
                doneButton.setOnClickListener(null);
                ((FrameLayout) doneButton.getParent()).removeView(doneButton);
                doneButton = null;
            }
            if (infoView != null) {
                mainContainer.removeView(infoView);
                infoView = null;
            }
            if (headerText != null) {
                bottomBar.removeView(headerText);
                headerText = null;
            }
            if (titleText != null) {
                mainContainer.removeView(titleText);
                titleText = null;
            }
            hideDialogOverlay();
            if (moreButton != null) {
                moreButton.setOnClickListener(null);
                ((FrameLayout) moreButton.getParent()).removeView(moreButton);
                moreButton = null;
            }
            if (doneButton != null) {
                doneButton.setOnClickListener(null);
                ((FrameLayout) doneButton.getParent()).removeView(doneButton);
                doneButton = null;
            }
            removeActionButtons();
            if (bottomBar != null) {
                mainContainer.removeView(bottomBar);
                bottomBar = null;
            }
            clearFilterList();
            if (pageRecycler != null) {
                pageGallery.listener = null;
                pageRecycler.setAdapter(null);
                rootLayout.removeView(pageRecycler);
                pageRecycler = null;
            }
            if (thumbnailList != null) {
                thumbnailList.setAdapter(null);
                mainContainer.removeView(thumbnailList);
                thumbnailList = null;
            }
            if (pageCounterContainer != null) {
                rootLayout.removeView(pageCounterContainer);
                pageCounterContainer = null;
                pageCountText = null;
            }
            removeActionButtons();
            if (autoCaptureButton != null) {
                autoCaptureButton.setOnClickListener(null);
                rootLayout.removeView(autoCaptureButton);
                autoCaptureButton = null;
            }
            if (lightButton != null) {
                lightButton.setOnClickListener(null);
                rootLayout.removeView(lightButton);
                lightButton = null;
            }
            if (messageText != null) {
                ((FrameLayout) messageText.getParent()).removeView(messageText);
                messageText = null;
            }
            if (statusLabel != null) {
                mainContainer.removeView(statusLabel);
                statusLabel = null;
            }
            if (quadOverlay != null) {
                quadOverlay.setOnClickListener(null);
                rootLayout.removeView(quadOverlay);
                quadOverlay = null;
            }
            if (previewImage != null) {
                previewImage.setImageBitmap(null);
                overlayContainer.removeView(previewImage);
                previewImage = null;
            }
            if (editImage != null) {
                contourContainer.removeView(editImage);
                editImage = null;
                overlayContainer.removeView(contourContainer);
                contourContainer = null;
            }
            if (moreButton != null) {
                moreButton.setOnClickListener(null);
                ((FrameLayout) moreButton.getParent()).removeView(moreButton);
                moreButton = null;
            }
            if (overlayImage != null) {
                overlayLayout.removeView(overlayImage);
                overlayImage = null;
            }
            if (mainContainer != null) {
                rootLayout.removeView(mainContainer);
                mainContainer = null;
            }
            if (overlayContainer != null) {
                rootLayout.removeView(overlayContainer);
                overlayContainer = null;
            }
            if (cropButton != null) {
                cropButton.setOnClickListener(null);
                cropButton = null;
                // The column's parent is the wrapper FrameLayout that addFilterColumn,
                // addRotateColumn or the crop builder put into the toolbar, so the wrapper is what
                // gets removed.
                toolbarColumn.removeView((View) cropColumn.getParent());
                cropColumn = null;
            }
            if (filterButton != null) {
                filterLabel = null;
                filterButton.setOnClickListener(null);
                filterButton = null;
                toolbarColumn.removeView((View) filterColumn.getParent());
                filterColumn = null;
            }
            if (rotateColumn != null) {
                rotateButton.setOnClickListener(null);
                rotateButton = null;
                toolbarColumn.removeView((View) rotateColumn.getParent());
                rotateColumn = null;
            }
            if (toolbarColumn != null) {
                toolbarColumn.removeAllViews();
                bottomContainer.removeView(toolbarColumn);
                toolbarColumn = null;
            }
            if (bottomContainer != null) {
                rootLayout.removeView(bottomContainer);
                bottomContainer = null;
            }
            if (overlayLayout != null) {
                rootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }
            if (cameraPreview != null) {
                rootLayout.removeView(cameraPreview);
                cameraPreview = null;
            }
            // Clearing rootLayout removes anything still attached that has no field of its own.
            rootLayout.removeAllViews();
            // mode is set before building, so the helpers called below (addActionButton,
            // addPageListParams, getPageListParams, updatePageListPadding, getMessageParams,
            // addBottomBar) already see the new mode.
            mode = newMode;
            switch (newMode)
            {
                case 1:
                {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // After teardown cameraPreview is always null here. The layout listener is
                    // attached before the view is added to rootLayout.
                    if (cameraPreview == null) {
                        (cameraPreview = new CameraPreview(cameraController, cameraController.activity))
                                .addOnLayoutChangeListener(new LayoutChangeListener(this));
                        rootLayout.addView(cameraPreview);
                    }
                    if (quadOverlay == null) {
                        quadOverlay = new QuadOverlayView(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        quadOverlay.setOnClickListener(new ActionClickListener(this, 5));
                        rootLayout.addView(quadOverlay, params);
                    }
                    // The page strip, overlay layout and page counter are built only for a series
                    // that is not rescanning a page.
                    if (captureSeries && !rescanning) {
                        addPageListParams();
                        if (overlayLayout == null) {
                            (overlayLayout = new RelativeLayout(this)).setBackgroundColor(Color.TRANSPARENT);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.addView(overlayLayout, params);
                        }
                        if (pageCounterContainer == null) {
                            pageCounterContainer = new FrameLayout(this);
                            ImageButton pageCountButton = new ImageButton(this);
                            pageCountButton.setBackgroundColor(Color.TRANSPARENT);
                            pageCountButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_pages));
                            pageCountButton.setOnClickListener(new ActionClickListener(this, 2));
                            pageCountButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            pageCountButton.setPadding(0, 0, 0, 0);
                            // A 46 dp button sits centred in the 64 dp square that
                            // getPageCountParams gives the container, which leaves room for the
                            // count badge in its corner.
                            int size = Math.round(getResources().getDisplayMetrics().density * 46);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                            params.gravity = Gravity.CENTER;
                            pageCounterContainer.addView(pageCountButton, params);
                            pageCountText = new TextView(this);
                            float density = getResources().getDisplayMetrics().density;
                            float paddingDp = 5;
                            int hPadding = Math.round(density * paddingDp);
                            int vPadding = Math.round(getResources().getDisplayMetrics().density * 2);
                            pageCountText.setPadding(hPadding, vPadding, hPadding, vPadding);
                            pageCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                            pageCountText.setTextColor(Color.BLACK);
                            pageCountText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                            pageCountText.setFocusable(false);
                            pageCountText.setFocusableInTouchMode(false);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(Color.WHITE);
                            drawable.setShape(GradientDrawable.OVAL);
                            pageCountText.setBackground(drawable);
                            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.TOP | Gravity.RIGHT;
                            // The badge is inset 5 dp from the top and right, the same as its
                            // horizontal padding.
                            textParams.rightMargin = textParams.topMargin = Math.round(getResources()
                                    .getDisplayMetrics().density * paddingDp);
                            pageCounterContainer.addView(pageCountText, textParams);
                            rootLayout.addView(pageCounterContainer, getPageCountParams());
                            // setPageCount hides the whole counter while the gallery is empty.
                            setPageCount(pageGallery.items.size());
                            // Controls are counter-rotated by normalizeAngle so they stay upright
                            // for the current device orientation.
                            pageCounterContainer.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
                        }
                    }
                    if (shutterButton == null) {
                        (shutterButton = new ImageButton(this)).setBackground(AppCompatResources.getDrawable(this, R.drawable.scan_round));
                        shutterButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_shutter));
                        shutterButton.setOnClickListener(new ActionClickListener(this, 0));
                        int padding = Math.round(getResources().getDisplayMetrics().density * 3);
                        shutterButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        shutterButton.setPadding(padding, padding, padding, padding);
                        rootLayout.addView(shutterButton, getShutterParams());
                        shutterButton.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
                    }
                    // The auto-capture button exists only when the launch intent allows it, and
                    // its icon and tint show the saved toggle state.
                    if (autoCaptureButton == null && allowAutoCapture) {
                        (autoCaptureButton = new ImageButton(this)).setBackgroundResource(R.drawable.scan_round);
                        autoCaptureButton.setImageDrawable(AppCompatResources.getDrawable(this, autoCaptureOn ? R.drawable.scan_auto_on : R.drawable.scan_auto_off));
                        autoCaptureButton.setColorFilter(autoCaptureOn ? -5799 : -1);
                        autoCaptureButton.setSelected(autoCaptureOn);
                        autoCaptureButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        rootLayout.addView(autoCaptureButton, getAutoCaptureParams());
                        autoCaptureButton.setOnClickListener(new ActionClickListener(this, 6));
                        autoCaptureButton.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
                    }
                    // the first start opens the camera in onResume
                    if (!wasStarting) {
                        cameraController.openCamera(deviceOrientation, cameraPreview);
                        if (cameraController.hasFlash()) {
                            addLightButton();
                            cameraController.setFlash(lightOn);
                        }
                    }
                    // mainContainer has to exist before the action button, message view and status
                    // label are added to it.
                    addMainContainer();
                    addActionButton(mainContainer);
                    addMessageView(mainContainer);
                    // The label is new at this point, so the inner null check always passes and
                    // only the empty-message case clears the shadow.
                    if (statusLabel == null) {
                        (statusLabel = new TextView(this)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                        statusLabel.setTextColor(-131587);
                        statusLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        if (statusLabel != null) {
                            statusLabel.setText(statusMessage);
                            if (statusMessage != null && !statusMessage.isEmpty()) {
                                float offset = Math.round(getResources().getDisplayMetrics().density * 1);
                                statusLabel.setShadowLayer(getResources().getDisplayMetrics().density * 3.0F, offset,
                                        offset, -16777216);
                            } else {
                                statusLabel.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                            }
                        }
                        mainContainer.addView(statusLabel, getStatusParams());
                    }
                    addTitleView();
                    break;
                }
                case 2:
                {
                    // Cleared on each entry to review, so onConfirmClick rewrites text only if an
                    // extraction result arrived during this visit.
                    documentUpdated = false;
                    addOverlayContainer();
                    if (previewImage == null) {
                        (previewImage = new ContourImageView(this)).setBackgroundColor(Color.BLACK);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.topMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                        overlayContainer.addView(previewImage, params);
                        updatePreviewImage();
                    }
                    // The message view is added only for pages flagged with showWarning, and
                    // addMessageView then shows the page's message.
                    if (currentItem.showWarning) {
                        addMessageView(overlayContainer);
                    }
                    if (bottomContainer == null) {
                        bottomContainer = new FrameLayout(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        rootLayout.addView(bottomContainer, params);
                    }
                    if (toolbarColumn == null) {
                        FrameLayout.LayoutParams params = getToolbarParams();
                        int padding = Math.round(getResources().getDisplayMetrics().density * 10);
                        toolbarColumn = new LinearLayout(this);
                        int orientation;
                        // Odd device orientations get a vertical toolbar with vertical padding,
                        // and even ones a horizontal toolbar, matching the strip shape from
                        // getToolbarParams.
                        if ((deviceOrientation & 1) != 0) {
                            orientation = 1;
                        } else {
                            orientation = 0;
                        }
                        toolbarColumn.setOrientation(orientation);
                        if (orientation != 0) {
                            toolbarColumn.setPadding(0, padding, 0, padding);
                        } else {
                            toolbarColumn.setPadding(padding, 0, padding, 0);
                        }
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColor(Color.BLACK);
                        drawable.setStroke(1, -13224389);
                        toolbarColumn.setBackground(drawable);
                        bottomContainer.addView(toolbarColumn, params);
                    }
                    // Cropping is offered only when the photo was written to disk, since the crop
                    // screen loads it from getPhotoPath.
                    if (currentItem.photoSaved && cropButton == null) {
                        (cropColumn = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
                        cropColumn.setClipChildren(false);
                        cropColumn.setGravity(Gravity.CENTER_HORIZONTAL);
                        (cropButton = new ImageButton(this)).setBackgroundColor(Color.TRANSPARENT);
                        cropButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_crop));
                        cropButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        cropButton.setOnClickListener(new ActionClickListener(this, 18));
                        int size = Math.round(getResources().getDisplayMetrics().density * 48);
                        cropColumn.addView(cropButton, new LinearLayout.LayoutParams(size, size));
                        TextView cropLabel = new TextView(this);
                        cropLabel.setTextColor(Color.WHITE);
                        cropLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                        cropLabel.setText(cropButtonText);
                        cropColumn.addView(cropLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ViewGroup frameLayout = new FrameLayout(this);
                        int width = Math.round(getResources().getDisplayMetrics().density * 68);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        frameLayout.addView(cropColumn, params);
                        LinearLayout.LayoutParams columnParams;
                        if (toolbarColumn.getOrientation() == 1) {
                            columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        } else {
                            columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        columnParams.weight = 1.0F;
                        columnParams.gravity = Gravity.CENTER;
                        toolbarColumn.addView(frameLayout, columnParams);
                        cropColumn.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
                    }
                    // Filter and rotate controls need a captured document. Otherwise
                    // onResultExtractDocument adds them later when the capture flag turns true.
                    if (currentItem.mDocIsCaptured) {
                        if (postprocessingFilters.length > 1) {
                            addFilterColumn();
                        }
                        addRotateColumn();
                    }
                    // mainContainer, then the bar, then the header: setHeaderText adds its label
                    // to bottomBar.
                    addMainContainer();
                    addBottomBar();
                    setHeaderText(editText);
                    addTitleView();
                    updatePreviewLayout();
                    break;
                }
                case 3:
                {
                    addOverlayContainer();
                    if (previewImage == null) {
                        (previewImage = new ContourImageView(this)).setBackgroundColor(Color.BLACK);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.topMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                        overlayContainer.addView(previewImage, params);
                        updatePreviewImage();
                    }
                    addPageListParams();
                    addMainContainer();
                    if (infoView == null) {
                        infoView = LayoutInflater.from(this).inflate(R.layout.scan_info, null);
                        // The completion text is VISIBLE (0) only for display rotations 0 and 180
                        // and GONE (8) for the others.
                        boolean isVertical = displayRotation == 0 || displayRotation == 180;
                        TextView textView = (TextView) infoView.findViewById(R.id.flash_warn_text);
                        textView.setText(completeText);
                        textView.setVisibility(isVertical ? 0 : 8);
                        infoView.findViewById(R.id.scan_complete).setOnClickListener(new ActionClickListener(this, 1));
                        mainContainer.addView(infoView, getBannerParams());
                    }
                    addBottomBar();
                    addMessageView(mainContainer);
                    // The list in mode 3 holds one extra appended item, so the total is size - 1.
                    // With three pages plus that item and the current page at index 1, the
                    // arguments are 2 and 3.
                    setHeaderText(String.format(imageOfText, Integer.valueOf(pageGallery.items.indexOf(currentItem) + 1),
                            Integer.valueOf(pageGallery.items.size() - 1)));
                    addTitleView();
                    updatePreviewLayout();
                    break;
                }
                case 4:
                {
                    addOverlayContainer();
                    if (editImage == null) {
                        contourContainer = new RotatableLayout(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;
                        params.bottomMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                        // The container is turned by the page's combined rotation in quarter
                        // turns. For example, a rotation of 1 with a userRotation of 3 gives 4 % 4
                        // = 0, so 0 degrees.
                        contourContainer.angle = (currentItem.rotation + currentItem.userRotation) % 4 * 90;
                        contourContainer.requestLayout();
                        overlayContainer.addView(contourContainer, params);
                        (editImage = new ContourImageView(this)).setBackgroundColor(Color.BLACK);
                        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        contourContainer.addView(editImage, imageParams);
                        Gallery$Item photoItem = currentItem;
                        // The photo URI is built once from the path and cached on the item.
                        if (photoItem.photoUri == null) {
                            photoItem.photoUri = Uri.parse(photoItem.getPhotoPath());
                        }
                        editImage.setImageURI(photoItem.photoUri);
                        Gallery$Item contourItem = currentItem;
                        float[] contour = contourItem.contour;
                        // A stored contour wins. Without one, a saved photo gets a contour from
                        // native code sized to the decoded bitmap. With neither, the editor gets
                        // no contour.
                        if (contour != null) {
                            editImage.setContour(contour);
                        } else if (contourItem.photoSaved) {
                            // The cast relies on setImageURI having produced a BitmapDrawable from
                            // the saved photo.
                            Bitmap bitmap = ((BitmapDrawable) editImage.getDrawable()).getBitmap();
                            float[] contourForPhoto = getContourForPhoto(nativeObject, bitmap.getWidth(),
                                    bitmap.getHeight());
                            editImage.setContour(contourForPhoto);
                        }
                    }
                    addMainContainer();
                    addActionButton(mainContainer);
                    addDoneButton(mainContainer);
                    addTitleView();
                    break;
                }
                case 5:
                {
                    addMainContainer();
                    if (thumbnailList == null) {
                        (thumbnailList = new PageStripView(this, null)).setHasFixedSize(true);
                        thumbnailList.setItemAnimator(new DefaultItemAnimator());
                        ScanResultAdapter adapter = new ScanResultAdapter(this, pageGallery.items);
                        thumbnailList.setAdapter(adapter);
                        // The swipe mask of 0 leaves swiping off, so items can only be dragged,
                        // using the direction mask 15.
                        DragClearCallback callback = new DragClearCallback();
                        callback.mCachedMaxScrollSpeed = -1;
                        callback.mDefaultSwipeDirs = 0;
                        callback.mDefaultDragDirs = 15;
                        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                        PageStripView recyclerView = thumbnailList;
                        // A freshly built ItemTouchHelper has no RecyclerView, so only the attach
                        // branch below runs. It registers the helper as decoration, touch listener
                        // and child-attach listener, and creates its gesture detector.
                        RecyclerView oldRecyclerView = touchHelper.mRecyclerView;
                        if (oldRecyclerView != recyclerView) {
                            RecyclerView.OnItemTouchListener touchListener = touchHelper.mOnItemTouchListener;
                            if (oldRecyclerView != null) {
                                oldRecyclerView.removeItemDecoration(touchHelper);
                                RecyclerView attached = touchHelper.mRecyclerView;
                                attached.mOnItemTouchListeners.remove(touchListener);
                                if (attached.mInterceptingOnItemTouchListener == touchListener) {
                                    attached.mInterceptingOnItemTouchListener = null;
                                }
                                ArrayList list = touchHelper.mRecyclerView.mOnChildAttachStateListeners;
                                if (list != null) {
                                    list.remove(touchHelper);
                                }
                                ArrayList recoverAnimations = touchHelper.mRecoverAnimations;
                                // Pending recover animations are cancelled and their views cleared
                                // before the helper moves to another list.
                                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                                    ItemTouchHelper.RecoverAnimation recoverAnimation = (ItemTouchHelper.RecoverAnimation) recoverAnimations.get(0);
                                    recoverAnimation.mValueAnimator.cancel();
                                    RecyclerView.ViewHolder holder = recoverAnimation.mViewHolder;
                                    touchHelper.mCallback.clearView(touchHelper.mRecyclerView, holder);
                                }
                                recoverAnimations.clear();
                                touchHelper.mOverdrawChild = null;
                                VelocityTracker velocityTracker = touchHelper.mVelocityTracker;
                                if (velocityTracker != null) {
                                    velocityTracker.recycle();
                                    touchHelper.mVelocityTracker = null;
                                }
                                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
                                if (gestureListener != null) {
                                    gestureListener.mShouldReactToLongPress = false;
                                    touchHelper.mItemTouchHelperGestureListener = null;
                                }
                                if (touchHelper.mGestureDetector != null) {
                                    touchHelper.mGestureDetector = null;
                                }
                            }
                            touchHelper.mRecyclerView = recyclerView;
                            if (recyclerView != null) {
                                Resources resources = recyclerView.getResources();
                                // Swipe velocities and touch slop come from the new list's
                                // resources and configuration.
                                touchHelper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                                touchHelper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                                touchHelper.mSlop = ViewConfiguration.get(touchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
                                touchHelper.mRecyclerView.addItemDecoration(touchHelper);
                                touchHelper.mRecyclerView.mOnItemTouchListeners.add(touchListener);
                                RecyclerView attached = touchHelper.mRecyclerView;
                                if (attached.mOnChildAttachStateListeners == null) {
                                    attached.mOnChildAttachStateListeners = new ArrayList<>();
                                }
                                attached.mOnChildAttachStateListeners.add(touchHelper);
                                touchHelper.mItemTouchHelperGestureListener = new ItemTouchHelper.ItemTouchHelperGestureListener(touchHelper);
                                Context context = touchHelper.mRecyclerView.getContext();
                                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
                                touchHelper.mGestureDetector = new GestureDetectorCompat(context, gestureListener);
                            }
                        }
                        // The adapter keeps the helper, which is how it reaches the drag
                        // machinery.
                        adapter.itemTouchHelper = touchHelper;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.topMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                        mainContainer.addView(thumbnailList, params);
                        // The adapter is refreshed after the strip is attached, and the strip
                        // starts at the first page.
                        adapter.notifyDataSetChanged();
                        thumbnailList.scrollToPosition(0);
                    }
                    addBottomBar();
                    setHeaderText(changeOrderText);
                    addTitleView();
                    break;
                }
            }
        }
    }

    /**
     * Creates the message label once in the given container. It uses one text colour in mode 1 and
     * another elsewhere. When currentItem carries a warning, the item's message is shown at once;
     * the label is placed by getMessageParams.
     */
    public final void addMessageView(FrameLayout container)
    {
        if (messageText == null) {
            (messageText = new TextView(this)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            messageText.setTextColor(mode == 1 ? -1 : -256);
            messageText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            Gallery$Item item = currentItem;
            if (item != null && item.showWarning) {
                setMessageText(item.message);
            }
            container.addView(messageText, getMessageParams());
        }
    }

    /**
     * Unlike setStatusText, null or empty text is applied and clears the label. The shadow uses a
     * 4 dp blur and a 1 dp offset only while there is text.
     */
    public final void setMessageText(String text)
    {
        if (messageText != null) {
            messageText.setText(text);
            if (text != null && !text.isEmpty()) {
                float offset = Math.round(getResources().getDisplayMetrics().density * 1);
                messageText.setShadowLayer(getResources().getDisplayMetrics().density * 4.0F, offset, offset, -16777216);
            } else {
                messageText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            }
        }
    }

    /**
     * Writes the shot bytes to the page's photo path, records the outcome in photoSaved and starts
     * native processing of the photo. Null data, or an IOException, leaves photoSaved false. When
     * the page list exists it first queues a UI task; runOnUiThread runs it at once on the UI
     * thread and posts it from any other thread.
     */
    public final void savePhoto(byte[] data)
    {
        if (pageRecycler != null) {
            runOnUiThread(new UiTask(this, 1));
        }
        Gallery$Item item = currentItem;
        boolean saved = false;
        if (data != null) {
            File file = new File(item.getPhotoPath());
            FileOutputStream stream = null;
            try {
                // A missing file is created first, and an existing one is opened by
                // FileOutputStream, which truncates it before writing.
                if (file.exists() || file.createNewFile()) {
                    stream = new FileOutputStream(file);
                    stream.write(data);
                    saved = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        item.photoSaved = saved;
        Gallery$Item photoItem = currentItem;
        // Capture orientation 1 maps to a predicted rotation of 0, 2 to 3 and 3 to 2; 0 or any
        // other value maps to 1.
        int orientation = captureOrientation;
        int predictedRotate;
        if (orientation != 1) {
            predictedRotate = 2;
            if (orientation != 2) {
                if (orientation != 3) {
                    predictedRotate = 1;
                }
            } else {
                predictedRotate = 3;
            }
        } else {
            predictedRotate = 0;
        }
        // filterIndex must be a valid index into postprocessingFilters, because it picks the
        // filter code passed to native code.
        processPhoto(nativeObject, photoItem.imageFile, predictedRotate, photoItem.userRotation,
                postprocessingFilters[photoItem.filterIndex]);
    }

    /**
     * Shows the count on the badge when the counter exists. The container is VISIBLE (0) for
     * counts above zero and GONE (8) at zero. Only when visibility changes does it stop any
     * running animation and reset the rotation, so the counter shows up upright.
     */
    public final void setPageCount(int count)
    {
        if (pageCountText != null) {
            pageCountText.setText(Integer.toString(count));
            int visibility;
            if (count > 0) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            if (visibility != pageCounterContainer.getVisibility()) {
                pageCounterContainer.clearAnimation();
                pageCounterContainer.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
                pageCounterContainer.setVisibility(visibility);
            }
        }
    }

    /**
     * Creates a full-size centred title label in mainContainer once, then calls setStatusText with
     * the stored statusText to fill it and set its shadow.
     */
    public final void addTitleView()
    {
        if (titleText == null) {
            (titleText = new TextView(this)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            titleText.setTextColor(Color.WHITE);
            titleText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainContainer.addView(titleText, params);
            setStatusText(statusText);
        }
    }

    /**
     * Adds the flash toggle once, placed by getLightParams and counter-rotated. Its icon, tint and
     * selected state follow lightOn; onLightClick changes them later.
     */
    public final void addLightButton()
    {
        if (lightButton == null) {
            (lightButton = new ImageButton(this)).setBackgroundResource(R.drawable.scan_round);
            lightButton.setImageDrawable(AppCompatResources.getDrawable(this, lightOn ? R.drawable.scan_light_on : R.drawable.scan_light_off));
            lightButton.setColorFilter(lightOn ? -5799 : -1);
            lightButton.setSelected(lightOn);
            lightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rootLayout.addView(lightButton, getLightParams());
            lightButton.setOnClickListener(new ActionClickListener(this, 11));
            lightButton.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
        }
    }

    /**
     * Builds the page strip once and binds it to pageGallery. It sets the strip's direction,
     * reversal, background, padding and placement from the current orientation. In mode 3 it
     * appends a new item to the gallery and turns on selection of the current page. In other modes
     * it scrolls to the current page, or the last page, and leaves selection mode.
     */
    public final void addPageListParams()
    {
        if (pageRecycler == null) {
            int isVertical = (deviceOrientation & 1) != 0 ? 1 : 0;
            pageRecycler = new RecyclerView(this, null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            layoutManager.setOrientation(isVertical);
            int orientation = deviceOrientation;
            // Layout is reversed for orientation 0 at rotation 180, orientation 1 at any rotation
            // but 180, orientation 2 at rotation 0, and orientation 3 at rotation 180.
            layoutManager.setReverseLayout(orientation == 0 && displayRotation == 180 || orientation == 1 && displayRotation != 180
                    || orientation == 2 && displayRotation == 0 || orientation == 3 && displayRotation == 180);
            pageRecycler.setLayoutManager(layoutManager);
            pageRecycler.setHasFixedSize(true);
            pageRecycler.setItemAnimator(null);
            pageRecycler.setAdapter(pageGallery);
            GradientDrawable commonDrawable = new GradientDrawable();
            commonDrawable.setShape(GradientDrawable.RECTANGLE);
            commonDrawable.setColor(Color.BLACK);
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setShape(GradientDrawable.RECTANGLE);
            selectedDrawable.setColor(-13224389);
            selectedDrawable.setCornerRadius(Math.round(getResources().getDisplayMetrics().density * 5));
            Drawable[] drawables = {commonDrawable, selectedDrawable};
            pageRecycler.setBackground(new LayerDrawable(drawables));
            updatePageListPadding();
            rootLayout.addView(pageRecycler, getPageListParams());
            pageGallery.notifyDataSetChanged();
            // The appended item is counted as a placeholder when it reports one. It is then
            // inserted at the end, and its position is refreshed and scrolled to before selection
            // moves to currentItem.
            if (mode == 3) {
                Gallery$Item item = new Gallery$Item(pageGallery.cacheDir, 0, rotateIndex, true);
                newItem = item;
                if (item.placeholder) {
                    pageGallery.placeholderCount++;
                }
                pageGallery.items.add(item);
                int last = pageGallery.items.size() - 1;
                pageGallery.notifyItemRangeInserted(last, 1);
                pageGallery.notifyItemChanged(last);
                pageRecycler.scrollToPosition(last);
                pageGallery.listener = new MultiTypeCallback(15, this);
                if (!pageGallery.selectionMode) {
                    pageGallery.selectionMode = true;
                }
                // currentItem must be in the list here; otherwise indexOf gives -1 and the
                // selection receives that -1.
                int selectedIndex = pageGallery.items.indexOf(currentItem);
                pageGallery.setSelectedPosition(selectedIndex);
                pageRecycler.scrollToPosition(selectedIndex);
            } else {
                // Without a current page the strip scrolls to the last item. Leaving selection
                // mode clears the selected item's flag and resets selectedPosition to -1.
                pageRecycler.scrollToPosition(currentItem != null ? pageGallery.items.indexOf(currentItem) : pageGallery.items.size() - 1);
                CapturePagesAdapter gallery = pageGallery;
                if (gallery.selectionMode) {
                    gallery.selectionMode = false;
                    int selected = gallery.selectedPosition;
                    if (selected != -1) {
                        ((Gallery$Item) gallery.items.get(selected)).selected = false;
                        gallery.notifyItemChanged(gallery.selectedPosition);
                        gallery.selectedPosition = -1;
                    }
                }
            }
            // Children that already exist are rotated now. rotationAngle is kept on the adapter so
            // it can reach views bound later.
            int rotation = normalizeAngle(displayRotation - deviceOrientation * 90);
            for (int i = 0; i < pageRecycler.getChildCount(); i++) {
                pageRecycler.getChildAt(i).setRotation(rotation);
            }
            pageGallery.rotationAngle = rotation;
        }
    }

    /**
     * Creates a full-screen RotatableLayout once, turned by the counter-rotation angle. The review
     * and crop screens place their images in it.
     */
    public final void addOverlayContainer()
    {
        if (overlayContainer == null) {
            overlayContainer = new RotatableLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            rootLayout.addView(overlayContainer, params);
            overlayContainer.angle = normalizeAngle(displayRotation - deviceOrientation * 90);
            overlayContainer.requestLayout();
        }
    }

    /**
     * Creates the full-screen rotated container for bars, labels, banners and the dialog overlay
     * once. Most helpers add to it, so it must exist before they run.
     */
    public final void addMainContainer()
    {
        if (mainContainer == null) {
            (mainContainer = new RotatableLayout(this)).setFocusable(false);
            mainContainer.setFocusableInTouchMode(false);
            mainContainer.setClickable(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            rootLayout.addView(mainContainer, params);
            mainContainer.angle = normalizeAngle(displayRotation - deviceOrientation * 90);
            mainContainer.requestLayout();
        }
    }

    /**
     * Adds a filter icon with a label once, wrapped in a 68 dp FrameLayout that shares
     * toolbarColumn evenly by weight. toolbarColumn must already exist, since its orientation
     * picks the cell's layout parameters.
     */
    public final void addFilterColumn()
    {
        if (filterButton == null) {
            (filterColumn = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
            filterColumn.setClipChildren(false);
            filterColumn.setGravity(Gravity.CENTER_HORIZONTAL);
            (filterButton = new ImageButton(this)).setBackgroundColor(Color.TRANSPARENT);
            filterButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_filters));
            filterButton.setColorFilter(-1);
            filterButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            filterButton.setOnClickListener(new ActionClickListener(this, 8));
            int size = Math.round(getResources().getDisplayMetrics().density * 48);
            filterColumn.addView(filterButton, new LinearLayout.LayoutParams(size, size));
            (filterLabel = new TextView(this)).setTextColor(Color.WHITE);
            filterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            filterLabel.setText(filtersButtonText);
            filterColumn.addView(filterLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewGroup frameLayout = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(getResources()
                    .getDisplayMetrics().density * 68), -2);
            params.gravity = Gravity.CENTER;
            frameLayout.addView(filterColumn, params);
            LinearLayout.LayoutParams columnParams;
            if (toolbarColumn.getOrientation() == 1) {
                columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            columnParams.weight = 1.0F;
            columnParams.gravity = Gravity.CENTER;
            toolbarColumn.addView(frameLayout, columnParams);
            filterColumn.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
        }
    }

    /**
     * Adds the rotate control to the toolbar the same way as addFilterColumn, so toolbarColumn
     * must already exist and currentItem must be non-null for the icon lookup.
     */
    public final void addRotateColumn()
    {
        if (rotateColumn == null) {
            (rotateColumn = new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
            rotateColumn.setClipChildren(false);
            rotateColumn.setGravity(Gravity.CENTER_HORIZONTAL);
            (rotateButton = new ImageButton(this)).setBackgroundColor(Color.TRANSPARENT);
            // The icon is picked by userRotation, which must stay in 0..3 to index rotationIcons.
            rotateButton.setImageDrawable(AppCompatResources.getDrawable(this, rotationIcons[currentItem.userRotation]));
            rotateButton.setScaleType(ImageView.ScaleType.CENTER);
            rotateButton.setOnClickListener(new ActionClickListener(this, 10));
            int size = Math.round(getResources().getDisplayMetrics().density * 48);
            rotateColumn.addView(rotateButton, new LinearLayout.LayoutParams(size, size));
            TextView rotateLabel = new TextView(this);
            rotateLabel.setTextColor(Color.WHITE);
            rotateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            rotateLabel.setText(rotateButtonText);
            rotateColumn.addView(rotateLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewGroup frameLayout = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(getResources()
                    .getDisplayMetrics().density * 68), -2);
            params.gravity = Gravity.CENTER;
            frameLayout.addView(rotateColumn, params);
            LinearLayout.LayoutParams columnParams;
            if (toolbarColumn.getOrientation() == 1) {
                columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                columnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            columnParams.weight = 1.0F;
            columnParams.gravity = Gravity.CENTER;
            toolbarColumn.addView(frameLayout, columnParams);
            rotateColumn.setRotation(normalizeAngle(displayRotation - deviceOrientation * 90));
        }
    }

    /**
     * Adds a black 48 dp bar at the top of mainContainer once and puts the action button in it.
     * Modes 2 and 5 also get the done button, and mode 3 gets the menu button at the right.
     */
    public final void addBottomBar()
    {
        if (bottomBar == null) {
            (bottomBar = new FrameLayout(this)).setBackgroundColor(Color.BLACK);
            float barHeight = 48;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    Math.round(getResources().getDisplayMetrics().density * barHeight));
            params.gravity = Gravity.TOP | Gravity.LEFT;
            mainContainer.addView(bottomBar, params);
            addActionButton(bottomBar);
            int currentMode = mode;
            if (currentMode != 2 && currentMode != 5) {
                if (currentMode == 3) {
                    if (moreButton == null) {
                        (moreButton = new ImageButton(this)).setBackgroundColor(Color.TRANSPARENT);
                        moreButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_more));
                        moreButton.setOnClickListener(new ActionClickListener(this, 9));
                        int width = Math.round(getResources().getDisplayMetrics().density * barHeight);
                        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                        int margin = Math.round(getResources().getDisplayMetrics().density * 10);
                        buttonParams.setMargins(margin, 0, margin, 0);
                        buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        bottomBar.addView(moreButton, buttonParams);
                    }
                }
            } else {
                addDoneButton(bottomBar);
            }
        }
    }

    /**
     * Places the 56 dp auto-capture button in a corner chosen by device orientation and display
     * rotation. All margins start at 10 dp, and for a series that is not rescanning the single
     * margin overridden below is 74 dp, the 64 dp page strip plus the base 10 dp. For example,
     * orientation 1 at rotation 0 gives bottom right with a 74 dp right margin.
     */
    public final FrameLayout.LayoutParams getAutoCaptureParams()
    {
        int size = Math.round(getResources().getDisplayMetrics().density * 56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = Math.round(getResources().getDisplayMetrics().density * 10);
        params.setMargins(margin, margin, margin, margin);
        if (captureSeries && !rescanning) {
            margin = Math.round(getResources().getDisplayMetrics().density * 74);
        }
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                int rotation = displayRotation;
                if (rotation != 90) {
                    if (rotation != 180 && rotation != 270) {
                        params.gravity = Gravity.TOP | Gravity.RIGHT;
                        params.topMargin = margin;
                        return params;
                    }
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.bottomMargin = margin;
                    return params;
                }
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                return params;
            }
            if (orientation != 3) {
                int rotation = displayRotation;
                if (rotation == 180) {
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    params.topMargin = margin;
                    return params;
                }
                if (rotation != 270) {
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.bottomMargin = margin;
                    return params;
                }
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                return params;
            }
            int rotation = displayRotation;
            if (rotation == 180) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
            if (rotation == 270) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                return params;
            }
        } else {
            int rotation = displayRotation;
            if (rotation != 180) {
                if (rotation == 270) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = margin;
        return params;
    }

    /**
     * Places the 64 dp page counter 5 dp from one edge of a corner picked by device orientation
     * and display rotation. For example, orientation 1 at any rotation but 180 gives the top
     * right, and at 180 the bottom left.
     */
    public final FrameLayout.LayoutParams getPageCountParams()
    {
        int size = Math.round(getResources().getDisplayMetrics().density * 64);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = Math.round(getResources().getDisplayMetrics().density * 5);
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                int rotation = displayRotation;
                if (rotation != 90 && rotation != 180 && rotation != 270) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = margin;
                return params;
            }
            if (orientation != 3) {
                if (displayRotation == 180) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = margin;
                return params;
            }
            if (displayRotation == 180) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
        } else if (displayRotation != 180) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = margin;
            return params;
        }
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = margin;
        return params;
    }

    /**
     * Centres the 64 dp shutter on one edge picked by device orientation and display rotation,
     * with its margin from that edge 10 dp, or 74 dp in a series that is not rescanning. For
     * example, orientation 0 at rotation 0 gives the bottom centre.
     */
    public final FrameLayout.LayoutParams getShutterParams()
    {
        int size = Math.round(getResources().getDisplayMetrics().density * 64);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = Math.round(getResources().getDisplayMetrics().density * 10);
        params.setMargins(margin, margin, margin, margin);
        if (captureSeries && !rescanning) {
            margin = Math.round(getResources().getDisplayMetrics().density * 74);
        }
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                int rotation = displayRotation;
                if (rotation != 90 && rotation != 180 && rotation != 270) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = margin;
                return params;
            }
            if (orientation != 3) {
                if (displayRotation == 180) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = margin;
                return params;
            }
            if (displayRotation == 180) {
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
        } else if (displayRotation != 180) {
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            params.rightMargin = margin;
            return params;
        }
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        params.leftMargin = margin;
        return params;
    }

    /**
     * Returns a 64 dp strip along the bottom for display rotations 0 and 180, and a 64 dp column
     * at the right for 90 or at the left for 270, for the info view of mode 3.
     */
    public final FrameLayout.LayoutParams getBannerParams()
    {
        int rotation = displayRotation;
        boolean horizontal = rotation == 0 || rotation == 180;
        int size = Math.round(getResources().getDisplayMetrics().density * 64);
        FrameLayout.LayoutParams params;
        if (horizontal) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
        } else {
            params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = displayRotation != 90
                ? displayRotation != 270 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL | Gravity.LEFT
                : Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        return params;
    }

    /**
     * Places the 120 dp filter list beside the toolbar from getToolbarParams. Its margin from the
     * toolbar's edge equals the toolbar's 68 dp thickness, and where the toolbar is shifted 48 dp
     * along its edge the list gets the same shift. For example, orientation 0 at rotation 0 puts
     * it at the bottom centre, 68 dp up.
     */
    public final FrameLayout.LayoutParams getFilterListParams()
    {
        int width = Math.round(getResources().getDisplayMetrics().density * 68);
        int margin = Math.round(getResources().getDisplayMetrics().density * 48);
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation != 2) {
                if (orientation != 3) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            Math.round(getResources().getDisplayMetrics().density * 120));
                    int rotation = displayRotation;
                    if (rotation != 90) {
                        if (rotation != 180) {
                            if (rotation != 270) {
                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                params.bottomMargin = width;
                                return params;
                            }
                            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            params.bottomMargin = width;
                            params.leftMargin = margin;
                            return params;
                        }
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.topMargin = width;
                        return params;
                    }
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params.bottomMargin = width;
                    params.rightMargin = margin;
                    return params;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(getResources()
                        .getDisplayMetrics().density * 120), -1);
                int rotation = displayRotation;
                if (rotation != 90) {
                    if (rotation != 180) {
                        if (rotation != 270) {
                            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                            params.leftMargin = width;
                            return params;
                        }
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.leftMargin = width;
                        params.topMargin = margin;
                        return params;
                    }
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    params.rightMargin = width;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.leftMargin = width;
                params.bottomMargin = margin;
                return params;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    Math.round(getResources().getDisplayMetrics().density * 120));
            int rotation = displayRotation;
            if (rotation != 90) {
                if (rotation != 180) {
                    if (rotation != 270) {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.topMargin = width;
                        return params;
                    }
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    params.topMargin = width;
                    params.rightMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = width;
                return params;
            }
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = width;
            params.leftMargin = margin;
            return params;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(getResources().getDisplayMetrics().density
                * 120), -1);
        int rotation = displayRotation;
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation != 270) {
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    params.rightMargin = width;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.rightMargin = width;
                params.bottomMargin = margin;
                return params;
            }
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            params.leftMargin = width;
            return params;
        }
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.rightMargin = width;
        params.topMargin = margin;
        return params;
    }

    /**
     * Uses the same corners as getPageCountParams but with a 56 dp square and a 10 dp base margin.
     * In a series that is not rescanning the margin along the edge is 74 dp, which keeps the
     * button past the 64 dp counter and its 5 dp inset.
     */
    public final FrameLayout.LayoutParams getLightParams()
    {
        int size = Math.round(getResources().getDisplayMetrics().density * 56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        int margin = Math.round(getResources().getDisplayMetrics().density * 10);
        params.setMargins(margin, margin, margin, margin);
        if (captureSeries && !rescanning) {
            margin = Math.round(getResources().getDisplayMetrics().density * 74);
        }
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                int rotation = displayRotation;
                if (rotation != 90 && rotation != 180 && rotation != 270) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = margin;
                return params;
            }
            if (orientation != 3) {
                if (displayRotation == 180) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.topMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = margin;
                return params;
            }
            if (displayRotation == 180) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
        } else if (displayRotation != 180) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = margin;
            return params;
        }
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.leftMargin = margin;
        return params;
    }

    /**
     * Makes the page strip 64 dp across, vertical for odd device orientations and horizontal for
     * even ones, and places it on an edge chosen by device orientation and display rotation. Some
     * placements add barMargin on the side that faces the top bar, a few of them only in mode 3.
     */
    public final FrameLayout.LayoutParams getPageListParams()
    {
        float density = getResources().getDisplayMetrics().density;
        int listSize = 64;
        int size = Math.round(density * 64);
        FrameLayout.LayoutParams params;
        if ((deviceOrientation & 1) != 0) {
            params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
        }
        // In mode 3 the list is pushed 64dp from the edge to leave room for the info view; in
        // other modes it sits 5dp from the edge. barMargin is 48dp, the height of the bar from
        // addBottomBar.
        int marginDp = mode != 3 ? 5 : listSize;
        int margin = Math.round(getResources().getDisplayMetrics().density * marginDp);
        int barMargin = Math.round(getResources().getDisplayMetrics().density * 48);
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                int rotation = displayRotation;
                if (rotation != 90) {
                    if (rotation != 180) {
                        if (rotation != 270) {
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.topMargin = margin;
                            return params;
                        }
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        params.bottomMargin = margin;
                        if (mode != 3) {
                            return params;
                        }
                        params.rightMargin = barMargin;
                        return params;
                    }
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.bottomMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = margin;
                params.leftMargin = barMargin;
                return params;
            }
            int rotation = displayRotation;
            if (orientation != 3) {
                if (rotation == 90) {
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.bottomMargin = margin;
                    if (mode != 3) {
                        return params;
                    }
                    params.rightMargin = barMargin;
                    return params;
                }
                if (rotation == 180) {
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.topMargin = margin;
                    return params;
                }
                if (rotation != 270) {
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.bottomMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = margin;
                params.leftMargin = barMargin;
                return params;
            }
            if (rotation == 90) {
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.leftMargin = margin;
                if (mode != 3) {
                    return params;
                }
                params.bottomMargin = barMargin;
                return params;
            }
            if (rotation == 180) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.rightMargin = margin;
                return params;
            }
            if (rotation != 270) {
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.leftMargin = margin;
                return params;
            }
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = margin;
        } else {
            int rotation = displayRotation;
            if (rotation != 90) {
                if (rotation != 180) {
                    if (rotation != 270) {
                        params.gravity = Gravity.TOP | Gravity.RIGHT;
                        params.rightMargin = margin;
                        return params;
                    }
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    params.rightMargin = margin;
                    params.bottomMargin = barMargin;
                    return params;
                }
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.leftMargin = margin;
                return params;
            }
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = margin;
            if (mode != 3) {
                return params;
            }
        }
        params.topMargin = barMargin;
        return params;
    }

    /**
     * Flips auto capture unless a shot is in progress. The icon, tint and selected state follow
     * the new value, and a 1500 ms banner reports it.
     */
    public final void onAutoCaptureClick(View view)
    {
        if (!cameraController.capturing && !busy) {
            boolean enabled = this.autoCaptureOn ^= true;
            autoCaptureButton.setImageDrawable(AppCompatResources.getDrawable(this, enabled ? R.drawable.scan_auto_on : R.drawable.scan_auto_off));
            autoCaptureButton.setColorFilter(autoCaptureOn ? -5799 : -1);
            autoCaptureButton.setSelected(this.autoCaptureOn);
            if (allowAutoCapture) {
                showBanner(autoCaptureOn ? -5799 : -1, autoCaptureOn ? captureOnText : captureOffText, 1500);
            }
        }
    }

    /**
     * Moves from the camera to the page list when idle. With no current page it takes the last
     * gallery item, so the gallery must be non-empty or get(-1) throws. It breaks the native
     * visual context and restores that page's postprocessing before mode 3 is built.
     */
    public final void onDoneClick(View view)
    {
        if (!cameraController.capturing && !cameraController.focusing && !busy) {
            if (currentItem == null) {
                CapturePagesAdapter gallery = pageGallery;
                int last = gallery.items.size() - 1;
                currentItem = (Gallery$Item) gallery.items.get(last);
            }
            onVisualContextBreak(nativeObject);
            backToPagePostprocessing(nativeObject, currentItem.imageFile);
            setMode(3);
        }
    }

    /**
     * Both the back icon and the close icon route to onBackPressed, so the mode-specific handling
     * there applies to them too.
     */
    public final void onBackClick(View view)
    {
        onBackPressed();
    }

    public final void onCloseClick(View view)
    {
        onBackPressed();
    }

    /**
     * Places the message label at the bottom with 10 dp margins. The larger offset, 148 dp in a
     * series on the camera or list screens and 84 dp otherwise, goes to the bottom for rotations 0
     * and 180 and to both sides for 90 and 270.
     */
    public final FrameLayout.LayoutParams getMessageParams()
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int margin = Math.round(getResources().getDisplayMetrics().density * 10);
        int marginDp;
        if (captureSeries) {
            if (mode == 1 || mode == 3) {
                marginDp = 148;
            } else {
                marginDp = 84;
            }
        } else {
            marginDp = 84;
        }
        int marginValue = Math.round(getResources().getDisplayMetrics().density * marginDp);
        int rotation = displayRotation;
        if (rotation != 90 && rotation != 270) {
            params.rightMargin = margin;
            params.leftMargin = margin;
            params.bottomMargin = marginValue;
        } else {
            params.rightMargin = marginValue;
            params.leftMargin = marginValue;
            params.bottomMargin = margin;
        }
        return params;
    }

    /**
     * Takes a picture with true unless a capture is running or a shot is being processed, and
     * clears the message first.
     */
    public final void onSaveClick(View view)
    {
        if (!cameraController.capturing && !busy) {
            setMessageText(null);
            cameraController.takePicture(true);
        }
    }

    /**
     * Removes the action buttons, info view and page strip, then finishes through
     * closeScanner(false), which keeps the pages so onDestroy can report them.
     */
    public final void onDiscardClick(View view)
    {
        removeActionButtons();
        if (infoView != null) {
            mainContainer.removeView(infoView);
            infoView = null;
        }
        if (pageRecycler != null) {
            pageGallery.listener = null;
            pageRecycler.setAdapter(null);
            rootLayout.removeView(pageRecycler);
            pageRecycler = null;
        }
        closeScanner(false);
    }

    public final void onCropClick(View view)
    {
        setMode(4);
    }

    /**
     * Applies the confirm action of the current screen. In mode 4 it stores an edited contour and
     * re-extracts. In mode 5 it adopts a new page order. In mode 2 it reports the page and then
     * finishes, returns to the camera or returns to the list. Other modes ignore it.
     */
    public final void onConfirmClick(View view)
    {
        int currentMode = mode;
        Gallery$Item selected = null;
        int nextMode;
        if (currentMode != 2) {
            if (currentMode == 4) {
                // A null contour from the editor returns to review with nothing changed.
                float[] contour = editImage.getContour();
                if (contour != null) {
                    if (currentItem.contour != null) {
                        int i = 0;
                        // Each value is compared by index, which assumes the stored contour is at
                        // least as long as the edited one. If every value matches, review resumes
                        // without a new extraction.
                        while (true) {
                            if (i >= contour.length) {
                                setMode(2);
                                return;
                            }
                            if (contour[i] != currentItem.contour[i]) {
                                break;
                            }
                            i++;
                        }
                    }
                    Gallery$Item item = currentItem;
                    item.contourEdited = true;
                    item.contour = contour;
                    item.lowQuality = false;
                    item.showWarning = false;
                    // The combined rotation is taken modulo 4. For example, a rotation of 3 with a
                    // userRotation of 2 gives 1.
                    extractDocumentEx(nativeObject, contour, (item.rotation + item.userRotation) % 4,
                            postprocessingFilters[item.filterIndex]);
                }
                setMode(2);
                return;
            }
            if (currentMode != 5) {
                return;
            }
            ScanResultAdapter adapter = (ScanResultAdapter) thumbnailList.getAdapter();
            int size = adapter.sourceItems.size();
            // The first position where the two lists differ means the order changed. The selected
            // item is looked up in the new list so the selection follows it, and only then is the
            // gallery's list replaced. If no position differs, nothing changes.
            for (int i = 0; i < size; i++) {
                Object original = adapter.sourceItems.get(i);
                ArrayList reordered = adapter.items;
                if (original != reordered.get(i)) {
                    CapturePagesAdapter gallery = pageGallery;
                    if (gallery.selectionMode) {
                        int selectedIndex = gallery.selectedPosition;
                        if (selectedIndex != -1) {
                            selected = (Gallery$Item) gallery.items.get(selectedIndex);
                        }
                    }
                    if (selected != null) {
                        gallery.selectedPosition = reordered.indexOf(selected);
                    }
                    gallery.items = reordered;
                    gallery.notifyDataSetChanged();
                    break;
                }
            }
            nextMode = 3;
        } else {
            // The review toolbar controls and banner are removed here, before any of the exits
            // below.
            if (cropButton != null) {
                cropButton.setOnClickListener(null);
                cropButton = null;
                toolbarColumn.removeView((View) cropColumn.getParent());
                cropColumn = null;
            }
            removeActionButtons();
            if (doneButton != null) {
                doneButton.setOnClickListener(null);
                ((FrameLayout) doneButton.getParent()).removeView(doneButton);
                doneButton = null;
            }
            if (filterButton != null) {
                filterLabel = null;
                filterButton.setOnClickListener(null);
                filterButton = null;
                toolbarColumn.removeView((View) filterColumn.getParent());
                filterColumn = null;
            }
            if (rotateColumn != null) {
                rotateButton.setOnClickListener(null);
                rotateButton = null;
                toolbarColumn.removeView((View) rotateColumn.getParent());
                rotateColumn = null;
            }
            removeBannerView();
            Gallery$Item item = currentItem;
            // With neither a captured document nor a saved photo there is nothing to keep, so the
            // scanner closes and deletes every page.
            if (!item.mDocIsCaptured && !item.photoSaved) {
                closeScanner(true);
                return;
            }
            String scanningResult = item.getScanningResult();
            NativePageRecognitionResult(nativeObject, scanningResult, item.mID, item.mDocIsCaptured, item.contourEdited,
                    item.mGeneralizedQuality, item.mPerspectiveDistortionQuality, item.mWhitePaperQuality,
                    item.mTextContrastQuality, item.mBorderQuality, item.mTips);
            if (!captureSeries) {
                closeScanner(false);
                return;
            }
            // In a series the page is kept for postprocessing. A new shot clears currentItem and
            // goes back to the camera; an edit returns to the list.
            savePageForPostprocessing(this.nativeObject);
            if (!saveRequested) {
                currentItem = null;
                nextMode = 1;
            } else {
                Gallery$Item edited = currentItem;
                // The edit is accepted, so the backups that onEditClick made are deleted.
                ImageFiles.deleteFile(Gallery$Item.backupPath(edited.getSourcePath()));
                ImageFiles.deleteFile(Gallery$Item.backupPath(edited.getThumbnailPath()));
                ImageFiles.deleteFile(Gallery$Item.backupPath(edited.getDocumentPath()));
                // Only when extraction ran during this visit are the old text and data files
                // deleted (for pages that are not placeholders) and the text rewritten from the
                // new result.
                if (documentUpdated) {
                    Gallery$Item updated = currentItem;
                    if (!updated.placeholder) {
                        ImageFiles.deleteFile(updated.getTextPath());
                        ImageFiles.deleteFile(updated.getDataPath());
                    }
                    String textFile = currentItem.getTextPath();
                    String result = currentItem.getScanningResult();
                    removeExistingPage(textFile, result, pageGallery.items.indexOf(currentItem));
                }
                nextMode = 3;
            }
        }
        setMode(nextMode);
    }

    /**
     * Unlike onSaveClick, it does not check capturing or busy, and it passes false to takePicture.
     */
    public final void onQuadClick(View view)
    {
        cameraController.takePicture(false);
    }

    /**
     * Flips the flash unless a shot is in progress. The icon, tint and selected state follow the
     * new value, and the camera flash is set to match.
     */
    public final void onLightClick(View view)
    {
        if (!cameraController.capturing && !busy) {
            boolean enabled = lightOn ^= true;
            lightButton.setImageDrawable(AppCompatResources.getDrawable(this, enabled ? R.drawable.scan_light_on : R.drawable.scan_light_off));
            lightButton.setColorFilter(lightOn ? -5799 : -1);
            lightButton.setSelected(lightOn);
            cameraController.setFlash(lightOn);
        }
    }

    /**
     * Opens the page menu as a semi-transparent overlay over mainContainer, once; tapping the
     * overlay hides it. The reorder entry shows only when the list holds more than two items,
     * which in mode 3 includes the appended item, so at least two other pages.
     */
    public final void onMoreClick(View view)
    {
        if (dialogOverlay == null) {
            (dialogOverlay = new FrameLayout(this)).setBackgroundColor(1711276032);
            dialogOverlay.setClickable(true);
            dialogOverlay.setOnClickListener(new ActionClickListener(this, 12));
            LayoutInflater.from(this).inflate(R.layout.scan_menu, dialogOverlay);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mainContainer.addView(dialogOverlay, params);
            Button editButton = (Button) dialogOverlay.findViewById(R.id.scan_edit);
            editButton.setText(editText);
            editButton.setTextColor(accentColor);
            editButton.setOnClickListener(new ActionClickListener(this, 13));
            Button rescanButton = (Button) dialogOverlay.findViewById(R.id.scan_rescan);
            rescanButton.setText(rescanButtonText);
            rescanButton.setTextColor(accentColor);
            rescanButton.setOnClickListener(new ActionClickListener(this, 14));
            Button removeButton = (Button) dialogOverlay.findViewById(R.id.scan_remove);
            removeButton.setText(removeButtonText);
            removeButton.setOnClickListener(new ActionClickListener(this, 15));
            Button orderButton = (Button) dialogOverlay.findViewById(R.id.scan_order);
            orderButton.setText(changeOrderText);
            orderButton.setTextColor(accentColor);
            if (pageGallery.items.size() > 2) {
                orderButton.setVisibility(View.VISIBLE);
                orderButton.setOnClickListener(new ActionClickListener(this, 16));
            } else {
                orderButton.setVisibility(View.GONE);
            }
            Button cancelButton = (Button) dialogOverlay.findViewById(R.id.scan_cancel);
            cancelButton.setText(cancelText);
            cancelButton.setTextColor(accentColor);
            cancelButton.setOnClickListener(new ActionClickListener(this, 17));
        }
    }

    /**
     * Places the 68 dp toolbar strip, full width for even device orientations and full height for
     * odd ones, on an edge chosen by display rotation. Some cases shift it 48 dp along that edge.
     * For example, orientation 0 at rotation 270 puts it at the bottom left with a 48 dp left
     * margin.
     */
    public final FrameLayout.LayoutParams getToolbarParams()
    {
        int size = Math.round(getResources().getDisplayMetrics().density * 68);
        int margin = Math.round(getResources().getDisplayMetrics().density * 48);
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation != 2) {
                if (orientation != 3) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
                    int rotation = displayRotation;
                    if (rotation != 90) {
                        if (rotation != 180) {
                            if (rotation != 270) {
                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                return params;
                            }
                            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            params.leftMargin = margin;
                            return params;
                        }
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        return params;
                    }
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params.rightMargin = margin;
                    return params;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
                int rotation = displayRotation;
                if (rotation != 90) {
                    if (rotation != 180) {
                        if (rotation != 270) {
                            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                            return params;
                        }
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.topMargin = margin;
                        return params;
                    }
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = margin;
                return params;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
            int rotation = displayRotation;
            if (rotation != 90) {
                if (rotation != 180) {
                    if (rotation != 270) {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        return params;
                    }
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    params.rightMargin = margin;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                return params;
            }
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = margin;
            return params;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
        int rotation = displayRotation;
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation != 270) {
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    return params;
                }
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = margin;
                return params;
            }
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            return params;
        }
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = margin;
        return params;
    }

    /**
     * Toggles the filter list. An open list is closed. Otherwise the filter button and label are
     * highlighted and a strip is built with one counter-rotated cell per filter. Code 1 gets the
     * text-with-image icon, 2 the text icon, and any other code the none icon. The current
     * filter's cell is selected at full opacity and the others are dimmed to 0.6.
     */
    public final void onFilterClick(View view)
    {
        if (filterList != null) {
            clearFilterList();
        } else {
            int rotation = normalizeAngle(displayRotation - deviceOrientation * 90);
            filterButton.setColorFilter(-5799);
            filterLabel.setTextColor(-5799);
            FrameLayout.LayoutParams params = getFilterListParams();
            int padding = Math.round(getResources().getDisplayMetrics().density * 10);
            this.filterList = new LinearLayout(this);
            GradientDrawable drawable = new GradientDrawable();
            int index = 0;
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.BLACK);
            drawable.setStroke(2, -13224389);
            this.filterList.setBackground(drawable);
            int orientation;
            if ((deviceOrientation & 1) != 0) {
                orientation = 1;
            } else {
                orientation = 0;
            }
            this.filterList.setOrientation(orientation);
            if (orientation != 0) {
                this.filterList.setPadding(0, padding, 0, padding);
            } else {
                this.filterList.setPadding(padding, 0, padding, 0);
            }
            bottomContainer.addView(this.filterList, params);
            for (; index < postprocessingFilters.length; index++) {
                TextView label = new TextView(this);
                label.setTextColor(Color.WHITE);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                ImageButton button = new ImageButton(this);
                // The button's id is its index in postprocessingFilters.
                button.setId(index);
                button.setBackgroundResource(R.drawable.scan_filter_cell);
                if (index == currentItem.filterIndex) {
                    selectedFilterView = button;
                    button.setSelected(true);
                } else {
                    button.setAlpha(0.6F);
                }
                int filter = postprocessingFilters[index];
                String text;
                if (filter != 1) {
                    if (filter != 2) {
                        button.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_filter_none));
                        text = noneFilterText;
                    } else {
                        button.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_filter_text));
                        text = textFilterText;
                    }
                } else {
                    button.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.scan_filter_text_image));
                    text = textImageFilterText;
                }
                label.setText(text);
                button.setOnTouchListener(new FilterTouchListener(2, this));
                FrameLayout layout = new FrameLayout(this);
                layout.setRotation(rotation);
                FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                buttonParams.gravity = Gravity.CENTER;
                layout.addView(button, buttonParams);
                FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                labelParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                labelParams.bottomMargin = Math.round(getResources().getDisplayMetrics().density * 8);
                layout.addView(label, labelParams);
                filterViews.add(layout);
                ViewGroup group = new FrameLayout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                group.addView(layout, layoutParams);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                itemParams.weight = 1.0F;
                itemParams.gravity = Gravity.CENTER;
                this.filterList.addView(group, itemParams);
            }
        }
    }

    /**
     * Rotates the current page back by a quarter turn, saves the choice in rotateIndex, updates
     * the icon and asks native code to re-extract with the new combined rotation and the current
     * filter. Any open filter list closes first. An exception is printed, and the lock is still
     * released.
     */
    public final void onRotateClick(View view)
    {
        // guards against re-entrant rotation while the previous one is processed
        if (!rotationLock) {
            rotationLock = true;
            try {
                clearFilterList();
                Gallery$Item item = currentItem;
                // Adding 3 modulo 4 steps the rotation back by one quarter and keeps it in 0..3,
                // the valid index range of rotationIcons. For example, 0 becomes 3 and 3 becomes 2.
                int rotation = (item.userRotation + 3) % 4;
                item.userRotation = rotation;
                rotateIndex = rotation;
                rotateButton.setImageDrawable(AppCompatResources.getDrawable(this, rotationIcons[rotation]));
                extractDocumentEx(nativeObject, item.contour, (item.rotation + item.userRotation) % 4,
                        postprocessingFilters[item.filterIndex]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rotationLock = false;
        }
    }

    /**
     * Sets a 58 dp top margin. The side margins are 58 dp for rotations 0 and 180, and 148 dp in a
     * series or 84 dp otherwise for 90 and 270.
     */
    public final FrameLayout.LayoutParams getStatusParams()
    {
        int margin = Math.round(getResources().getDisplayMetrics().density * 58);
        int sideDp = captureSeries ? 148 : 84;
        int marginLeft = Math.round(getResources().getDisplayMetrics().density * sideDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = margin;
        int rotation = displayRotation;
        if (rotation != 90 && rotation != 270) {
            params.rightMargin = margin;
            params.leftMargin = margin;
        } else {
            params.rightMargin = marginLeft;
            params.leftMargin = marginLeft;
        }
        return params;
    }

    public final void onDialogOverlayClick(View view)
    {
        hideDialogOverlay();
    }

    /**
     * Starts editing a page from the menu. For a page that is not a placeholder it copies the
     * source, thumbnail and document files to their backup paths and snapshots the item into
     * tempItem, so onBackPressed can roll back and onConfirmClick can commit. Then it opens
     * review.
     */
    public final void onEditClick(View view)
    {
        saveRequested = true;
        Gallery$Item item = currentItem;
        if (!item.placeholder) {
            String sourcePath = item.getSourcePath();
            ImageFiles.copyFile(sourcePath, Gallery$Item.backupPath(sourcePath));
            String thumbnailPath = item.getThumbnailPath();
            ImageFiles.copyFile(thumbnailPath, Gallery$Item.backupPath(thumbnailPath));
            String documentPath = item.getDocumentPath();
            ImageFiles.copyFile(documentPath, Gallery$Item.backupPath(documentPath));
            tempItem.copyFrom(item);
        }
        setMode(2);
    }

    /**
     * Maps back to the step before. Review returns to the camera or, for an edit, restores the
     * backups and returns to the list. The list closes its menu or returns to the camera. Crop
     * returns to review, and reorder returns to the list without applying the order. On the
     * camera, when idle, it ends a rescan or deletes every page and finishes.
     */
    @Override
    public final void onBackPressed()
    {
        int currentMode = mode;
        if (currentMode == 2) {
            Gallery$Item item;
            if (!captureSeries) {
                item = currentItem;
                // A rejected single shot is deleted, and so is a low-quality series shot; a good
                // series shot keeps its files.
                item.deleteFiles();
                setMode(1);
                return;
            }
            if (!saveRequested) {
                item = currentItem;
                if (item.lowQuality) {
                    item.deleteFiles();
                }
                setMode(1);
                return;
            }
            Gallery$Item edited = currentItem;
            if (!edited.placeholder) {
                // Each file is replaced by its backup only when the backup exists, and the item's
                // fields are then copied back from tempItem. After this the code falls through to
                // mode 3.
                String sourcePath = edited.getSourcePath();
                String sourceBackup = Gallery$Item.backupPath(sourcePath);
                ImageFiles.deleteFile(sourcePath);
                File sourceFile = new File(sourceBackup);
                if (sourceFile.exists()) {
                    sourceFile.renameTo(new File(sourcePath));
                }
                String thumbnailPath = edited.getThumbnailPath();
                String thumbnailBackup = Gallery$Item.backupPath(thumbnailPath);
                ImageFiles.deleteFile(thumbnailPath);
                File thumbnailFile = new File(thumbnailBackup);
                if (thumbnailFile.exists()) {
                    thumbnailFile.renameTo(new File(thumbnailPath));
                }
                String documentPath = edited.getDocumentPath();
                String documentBackup = Gallery$Item.backupPath(documentPath);
                ImageFiles.deleteFile(documentPath);
                File documentFile = new File(documentBackup);
                if (documentFile.exists()) {
                    documentFile.renameTo(new File(documentPath));
                }
                edited.copyFrom(tempItem);
            }
        } else {
            if (currentMode == 3) {
                if (dialogOverlay != null) {
                    hideDialogOverlay();
                    return;
                }
                currentItem = null;
                setMode(1);
                return;
            }
            if (currentMode == 4) {
                setMode(2);
                return;
            }
            if (currentMode != 5) {
                if (currentMode == 1) {
                    // While a shot is running or being processed, back is ignored on the camera
                    // screen.
                    if (!cameraController.capturing && !cameraController.focusing && !busy) {
                        if (rescanning) {
                            rescanning = false;
                            onVisualContextBreak(nativeObject);
                            setMode(3);
                            return;
                        }
                        CapturePagesAdapter gallery = pageGallery;
                        // Every page is deleted before super.onBackPressed, so onDestroy reports
                        // an empty page array.
                        gallery.placeholderCount = 0;
                        for (Gallery$Item item : (ArrayList<Gallery$Item>) gallery.items) {
                            item.removeAllFiles();
                        }
                        gallery.items.clear();
                        super.onBackPressed();
                        return;
                    }
                }
                return;
            }
        }
        setMode(3);
    }

    /**
     * Edge-to-edge is enabled before super.onCreate, and the root later sets fitsSystemWindows so
     * its content is inset from the system bars. The activity expects the extras that showScanner
     * puts in, so getExtras must be non-null. Saved toggles default to auto capture off, light on
     * and rotation 0. setMode(1) builds the camera screen, and onResume opens the camera.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activeInstance = this;
        // Window features must be requested before setContentView, which is why this comes before
        // the root layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        nativeObject = extras.getLong("NATIVE_OBJECT");
        statusMessage = extras.getString("STATUS_MESSAGE");
        returnAllPages = extras.getBoolean("RETURN_ALL_PAGES");
        checkingQuality = extras.getInt("CHECKING_QUALITY");
        postprocessingFilters = extras.getIntArray("POSTPROCESSING_FILTERS");
        captureSeries = extras.getBoolean("CAPTURE_SERIES");
        allowAutoCapture = extras.getBoolean("ALLOW_AUTO_CAPTURE");
        requiredMessageText = extras.getString("REQUIRED_MESSAGE_TEXT");
        filtersButtonText = extras.getString("FILTERS_BTN_TEXT");
        rotateButtonText = extras.getString("ROTATE_BTN_TEXT");
        cropButtonText = extras.getString("CROP_BTN_TEXT");
        captureOnText = extras.getString("CAPTURE_IS_ON_TEXT");
        captureOffText = extras.getString("CAPTURE_IS_OFF_TEXT");
        reshootText = extras.getString("RESHOOT_TEXT");
        doneText = extras.getString("DONE_TEXT");
        cancelText = extras.getString("CANCEL_TEXT");
        saveText = extras.getString("SAVE_TEXT");
        noneFilterText = extras.getString("NONE_FILTER_TEXT");
        textFilterText = extras.getString("TEXT_FILTER_TEXT");
        textImageFilterText = extras.getString("TEXT_WITH_IMAGE_FILTER_TEXT");
        completeText = extras.getString("COMPLETE_TEXT");
        imageOfText = extras.getString("IMAGE_OF_TEXT");
        editText = extras.getString("EDIT_TEXT");
        rescanButtonText = extras.getString("RESCAN_BTN_TEXT");
        removeButtonText = extras.getString("REMOVE_BTN_TEXT");
        changeOrderText = extras.getString("CHANGE_ORDER_TEXT");
        yesText = extras.getString("YES_TEXT");
        noText = extras.getString("NO_TEXT");
        rescanPageText = extras.getString("RESCAN_PAGE_TEXT");
        removePageText = extras.getString("REMOVE_PAGE_TEXT");
        accentColor = extras.getInt("ACCENT_COLOR");
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        autoCaptureOn = preferences.getBoolean("recogn_autocapture", false);
        lightOn = preferences.getBoolean("recogn_light", true);
        rotateIndex = preferences.getInt("recogn_rotate_idx", 0);
        pageGallery = new CapturePagesAdapter(this);
        orientationListener = new CaptureOrientationListener(this, this);
        (rootLayout = new FrameLayout(this)).setBackgroundColor(Color.BLACK);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraController = new CameraController(this);
        currentItem = null;
        lastRecognitionTime = System.currentTimeMillis();
        setMode(1);
        // The worker thread exists only for a series, where it runs the text-save tasks posted
        // from onResultShotRecognition.
        if (workHandler == null && captureSeries) {
            (workerThread = new HandlerThread("HandlerThread")).start();
            workHandler = new Handler(workerThread.getLooper());
        }
    }

    /**
     * Releases the worker thread, orientation listener and banner. Only when this is still the
     * live instance does it save the toggles to preferences and report the result. Every page that
     * is not a placeholder goes into an array sized items.size() - placeholderCount, so 4 items
     * with 1 placeholder give 3. The handle is then zeroed so completion is reported once.
     */
    @Override
    public final void onDestroy()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (workHandler != null) {
            // Pending save tasks are dropped before the looper quits.
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
            workerThread.quit();
            workerThread = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = null;
        getContentResolver().unregisterContentObserver(contentObserver);
        removeBannerView();
        if (overlayImage != null) {
            overlayLayout.removeView(overlayImage);
            overlayImage = null;
        }
        if (activeInstance == this) {
            int index = 0;
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putBoolean("recogn_autocapture", autoCaptureOn);
            editor.putBoolean("recogn_light", lightOn);
            editor.putInt("recogn_rotate_idx", rotateIndex);
            // commit writes the preferences synchronously, so they are stored before the native
            // completion call.
            editor.commit();
            if (nativeObject != 0L) {
                CapturePagesAdapter gallery = pageGallery;
                Gallery$Item[] items = new Gallery$Item[gallery.items.size() - gallery.placeholderCount];
                for (Gallery$Item item : (ArrayList<Gallery$Item>) gallery.items) {
                    if (!item.placeholder) {
                        items[index] = item;
                        index++;
                    }
                }
                NativeOnScanCompletion(nativeObject, returnAllPages, items);
                this.nativeObject = 0L;
            }
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * On the camera screen it turns off the flash and releases the camera, and onResume opens it
     * again. Other screens hold no camera.
     */
    @Override
    public final void onPause()
    {
        if (mode == 1) {
            if (cameraController.hasFlash()) {
                cameraController.setFlash(false);
            }
            if (cameraController.camera != null) {
                cameraController.camera.setPreviewCallback(null);
                cameraController.camera.stopPreview();
                cameraController.camera.release();
            }
            cameraController.camera = null;
            cameraController.parameters = null;
        }
        super.onPause();
    }

    /**
     * Closes the menu and asks for confirmation with a dialog whose yes, no, cancel and show
     * listeners are built with code 0; the remove dialog uses codes 2, 3 and 1.
     */
    public final void onRescanPageClick(View view)
    {
        hideDialogOverlay();
        (dialog = new AlertDialog.Builder(this).setMessage(rescanPageText)
                .setPositiveButton(yesText, new DialogClickListener(this, 0))
                .setNegativeButton(noText, new DialogClickListener(this, 1))
                .setOnCancelListener(new DialogCancelListener(this, 0)).create())
                .setOnShowListener(new DialogShowListener(this, 0));
        dialog.show();
    }

    /**
     * Removes whichever action button exists, the text button and the icon button. Each one's
     * parent must be a FrameLayout, which holds for every container that addActionButton is given.
     */
    public final void removeActionButtons()
    {
        if (primaryButton != null) {
            primaryButton.setOnClickListener(null);
            ((FrameLayout) primaryButton.getParent()).removeView(primaryButton);
            primaryButton = null;
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            ((FrameLayout) leftButton.getParent()).removeView(leftButton);
            leftButton = null;
        }
    }

    /**
     * Closes an open filter list and resets the highlight. filterButton and filterLabel exist
     * whenever the list does, because onFilterClick uses them to open it.
     */
    public final void clearFilterList()
    {
        if (filterList != null) {
            filterViews.clear();
            selectedFilterView = null;
            filterList.removeAllViews();
            bottomContainer.removeView(filterList);
            filterList = null;
            filterButton.setColorFilter(-1);
            filterLabel.setTextColor(Color.WHITE);
        }
    }

    /**
     * The overlay lives in mainContainer, so this has to run before mainContainer is removed, as
     * it does in setMode.
     */
    public final void hideDialogOverlay()
    {
        if (this.dialogOverlay != null) {
            this.dialogOverlay.setOnClickListener(null);
            mainContainer.removeView(this.dialogOverlay);
            this.dialogOverlay = null;
        }
    }

    /**
     * Any running fade is cancelled before the banner leaves mainContainer, which must still exist
     * here.
     */
    public final void removeBannerView()
    {
        if (bannerView != null) {
            if (bannerView.getAnimation() != null) {
                bannerView.getAnimation().cancel();
                bannerView.clearAnimation();
            }
            mainContainer.removeView(bannerView);
            bannerView = null;
        }
    }

    /**
     * Pads one end of the page strip by 60 dp on the camera screen and by nothing elsewhere. The
     * end depends on device orientation and display rotation. The fading edge follows the scroll
     * axis: vertical for odd orientations and horizontal for even ones, with a 30 dp fade.
     */
    public final void updatePageListPadding()
    {
        int padding;
        if (mode == 1) {
            padding = Math.round(getResources().getDisplayMetrics().density * 60);
        } else {
            padding = 0;
        }
        int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation != 2) {
                if (orientation == 3) {
                    if (displayRotation != 180) {
                        pageRecycler.setPadding(0, 0, 0, padding);
                    } else {
                        pageRecycler.setPadding(0, padding, 0, 0);
                    }
                    pageRecycler.setVerticalFadingEdgeEnabled(true);
                } else {
                    if (displayRotation == 180) {
                        pageRecycler.setPadding(padding, 0, 0, 0);
                    } else {
                        pageRecycler.setPadding(0, 0, padding, 0);
                    }
                    pageRecycler.setHorizontalFadingEdgeEnabled(true);
                }
            } else {
                if (displayRotation == 0) {
                    pageRecycler.setPadding(padding, 0, 0, 0);
                } else {
                    pageRecycler.setPadding(0, 0, padding, 0);
                }
                pageRecycler.setHorizontalFadingEdgeEnabled(true);
            }
        } else {
            if (displayRotation == 180) {
                pageRecycler.setPadding(0, 0, 0, padding);
            } else {
                pageRecycler.setPadding(0, padding, 0, 0);
            }
            pageRecycler.setVerticalFadingEdgeEnabled(true);
        }
        pageRecycler.setFadingEdgeLength(Math.round(getResources().getDisplayMetrics().density * 30));
    }

    /**
     * Clears the review image and then loads the document image when one was captured, or the
     * saved photo otherwise. With neither, the image stays empty. The URIs are built once from the
     * item's paths and cached on the item.
     */
    public final void updatePreviewImage()
    {
        if (previewImage != null) {
            previewImage.setImageBitmap(null);
            Gallery$Item item = currentItem;
            Uri uri;
            if (item.mDocIsCaptured) {
                if (item.documentUri == null) {
                    item.documentUri = Uri.parse(item.getDocumentPath());
                }
                uri = item.documentUri;
            } else {
                if (!item.photoSaved) {
                    return;
                }
                if (item.photoUri == null) {
                    item.photoUri = Uri.parse(item.getPhotoPath());
                }
                uri = item.photoUri;
            }
            previewImage.setImageURI(uri);
        }
    }

    /**
     * Shrinks the review image so it clears the screen's strips. With a toolbar, 68 dp is added on
     * the right for rotation 90, on the left for 270, and at the bottom otherwise. In mode 3 with
     * a page list the margin is 128 dp, the 64 dp strip plus its 64 dp offset. The 48 dp top
     * margin clears the top bar.
     */
    public final void updatePreviewLayout()
    {
        if (previewImage != null) {
            int margin;
            FrameLayout.LayoutParams params;
            if (toolbarColumn != null) {
                margin = Math.round(getResources().getDisplayMetrics().density * 68);
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                int rotation = displayRotation;
                if (rotation == 90) {
                    params.rightMargin += margin;
                } else if (rotation == 180 || rotation != 270) {
                    params.bottomMargin += margin;
                } else {
                    params.leftMargin += margin;
                }
            } else {
                if (pageRecycler == null || mode != 3) {
                    return;
                }
                margin = Math.round(getResources().getDisplayMetrics().density * 128);
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = Math.round(getResources().getDisplayMetrics().density * 48);
                int rotation = displayRotation;
                if (rotation == 90) {
                    params.rightMargin += margin;
                } else if (rotation == 180 || rotation != 270) {
                    params.bottomMargin += margin;
                } else {
                    params.leftMargin += margin;
                }
            }
            previewImage.setLayoutParams(params);
        }
    }

    /**
     * Folds an angle into the range 0 to 359 by adding 360 or 450 and then subtracting 360 until
     * below 360. The inputs here range from -270 to 270, so the result never goes negative. For
     * example, 90 gives 90 on a portrait-natural device and 180 otherwise.
     */
    public final int normalizeAngle(int angle)
    {
        int result;
        if (portraitNatural) {
            for (result = angle + 360; result >= 360; result -= 360) {}
        } else {
            // Devices whose natural orientation is landscape get an extra 90 degree offset.
            // For example, angle -90 becomes 270 on a portrait-natural device and 0 otherwise.
            for (result = angle + 450; result >= 360; result -= 360) {}
        }
        return result;
    }

    /**
     * Replaces any banner with a new one near the bottom of mainContainer, using the given colour
     * with rounded corners. It fades in over the system short animation time and schedules a
     * UiTask on rootLayout after delayMs.
     */
    public final void showBanner(int color, String text, long delayMs)
    {
        removeBannerView();
        ((TextView) (bannerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.scan_banner, null)).findViewById(R.id.scan_banner_text)).setText(text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.leftMargin = params.rightMargin = Math.round(getResources().getDisplayMetrics().density * 20);
        params.bottomMargin = Math.round(getResources().getDisplayMetrics().density * 100);
        mainContainer.addView(bannerView, params);
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(color);
        bgDrawable.setCornerRadius(Math.round(getResources().getDisplayMetrics().density * 12));
        bannerView.setBackground(bgDrawable);
        bannerView.setAlpha(0.0F);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.animate().alpha(1.0F).setDuration(animationDuration).setListener(null);
        rootLayout.postDelayed(new UiTask(this, 0), delayMs);
    }

    /**
     * Sizes and turns the given dialog's content. A call with measure true records the content
     * size first, so a quarter turn can reuse it. For 90 or 270 degrees the width becomes five
     * sixths of the shorter screen side, and translations recentre the turned view. With a shorter
     * side of 1080, a height of 400 and density 2, this gives a width of 900, translations of -254
     * and 250, and a 460 by 1000 window.
     */
    public final void rotateDialog(Dialog dialog, int rotation, boolean measure)
    {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        int min = Math.min(point.x, point.y);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View view = dialog.findViewById(android.R.id.content);
        if (measure) {
            dialogWidth = view.getWidth();
            dialogHeight = view.getHeight();
        }
        int quarter = rotation / 90;
        int width;
        int height;
        int translationY;
        int translationX;
        if (quarter != 1 && quarter != 3) {
            width = dialogWidth;
            height = dialogHeight;
            // For 0 or 180 degrees the recorded size is kept and the window wraps its content
            // (-2); there is no translation.
            window.setLayout(-2, -2);
            translationY = 0;
            translationX = 0;
        } else {
            width = (int) (min * 5 / 6.0F + 0.5F);
            height = dialogHeight;
            translationX = (height - width) / 2 - Math.round(getResources().getDisplayMetrics().density * 2);
            translationY = (width - height) / 2;
            window.setLayout(Math.round(getResources().getDisplayMetrics().density * 30) + height, width + 100);
        }
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.setLayoutParams(view.getLayoutParams());
        view.setRotation(rotation);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }

    /**
     * Closes the menu and asks for confirmation with a dialog whose listeners are built with codes
     * 2, 3 and 1, kept apart from the rescan dialog's codes.
     */
    public final void onRemovePageClick(View view)
    {
        hideDialogOverlay();
        (dialog = new AlertDialog.Builder(this).setMessage(removePageText)
                .setPositiveButton(yesText, new DialogClickListener(this, 2))
                .setNegativeButton(noText, new DialogClickListener(this, 3))
                .setOnCancelListener(new DialogCancelListener(this, 1)).create())
                .setOnShowListener(new DialogShowListener(this, 1));
        dialog.show();
    }

    public final void onChangeOrderClick(View view)
    {
        setMode(5);
    }

    public final void onMenuCancelClick(View view)
    {
        hideDialogOverlay();
    }

    /**
     * Implemented natively. onDestroy calls it once with the pages that are not placeholders.
     */
    public static native void NativeOnScanCompletion(long nativeObject, boolean returnAllPages, Gallery$Item[] pages);

    /**
     * Implemented natively. It gets one page's result and quality numbers, either right after a
     * series shot or when a page is confirmed in review.
     */
    public static native void NativePageRecognitionResult(long nativeObject, String jsonResult, int internalID,
            boolean isDocCaptured, boolean isDocImmobile, float generalizedQuality, float perspectiveDistortionQuality,
            float whitePaperQuality, float textContrastQuality, float borderQuality, long tip);

    public static native void backToPagePostprocessing(long nativeObject, String imageFile);

    /**
     * Implemented natively. It is called after a crop edit or rotation with the contour, the
     * combined rotation modulo 4 and the selected filter code.
     */
    public static native void extractDocumentEx(long nativeObject, float[] contour, int outputRotation, int index);

    /**
     * Implemented natively. The crop screen calls it with the decoded photo size when a saved
     * photo has no stored contour.
     */
    public static native float[] getContourForPhoto(long nativeObject, int width, int height);

    /**
     * Implemented natively. It is called before each switch away from the live camera flow: to
     * review, to the list, or back from a rescan.
     */
    public static native void onVisualContextBreak(long nativeObject);

    public static native void processPhoto(long natiive_object, String path, int predicted_rotate,
            int preview_orientation, int filter);

    public static native void processPreview(long natiive_object, byte[] data, int predicted_rotate,
            int preview_orientation);

    public static native void savePageForPostprocessing(long nativeObject);

    @Keep
    public static void showScanner(
            Activity activity,
            long natiive_object,
            String status_message,
            boolean return_all_pages,
            int quality_filter,
            int[] postprocessingFilters,
            boolean captureSeries,
            boolean allowAutoCapture,
            int flags,
            String requiredMessage,
            String filtersButtonText,
            String rotateButtonText,
            String cropButtonText,
            String captureIsOnText,
            String captureIsOffText,
            String reshootText,
            String doneText,
            String cancelText,
            String saveText,
            String noneFilterText,
            String textFilterText,
            String textWithImageFilterText,
            String completeText,
            String imageOfText,
            String editText,
            String rescanButtonText,
            String removeButtonText,
            String changeOrderText,
            String yesText,
            String noText,
            String rescanPageText,
            String removePageText,
            int accentColor
    )
    {
        if (activeInstance != null) {
            activeInstance.finish();
        }

        Intent intent = new Intent(activity, CaptureActivity.class);
        Bundle params = new Bundle();
        params.putLong("NATIVE_OBJECT", natiive_object);
        params.putString("STATUS_MESSAGE", status_message);
        params.putBoolean("RETURN_ALL_PAGES", return_all_pages);
        params.putInt("CHECKING_QUALITY", quality_filter);
        params.putIntArray("POSTPROCESSING_FILTERS", postprocessingFilters);
        params.putBoolean("CAPTURE_SERIES", captureSeries);
        params.putBoolean("ALLOW_AUTO_CAPTURE", allowAutoCapture);
        params.putString("REQUIRED_MESSAGE_TEXT", requiredMessage);
        params.putString("FILTERS_BTN_TEXT", filtersButtonText);
        params.putString("ROTATE_BTN_TEXT", rotateButtonText);
        params.putString("CROP_BTN_TEXT", cropButtonText);
        params.putString("CAPTURE_IS_ON_TEXT", captureIsOnText);
        params.putString("CAPTURE_IS_OFF_TEXT", captureIsOffText);
        params.putString("RESHOOT_TEXT", reshootText);
        params.putString("DONE_TEXT", doneText);
        params.putString("CANCEL_TEXT", cancelText);
        params.putString("SAVE_TEXT", saveText);
        params.putString("NONE_FILTER_TEXT", noneFilterText);
        params.putString("TEXT_FILTER_TEXT", textFilterText);
        params.putString("TEXT_WITH_IMAGE_FILTER_TEXT", textWithImageFilterText);
        params.putString("COMPLETE_TEXT", completeText);
        params.putString("IMAGE_OF_TEXT", imageOfText);
        params.putString("EDIT_TEXT", editText);
        params.putString("RESCAN_BTN_TEXT", rescanButtonText);
        params.putString("REMOVE_BTN_TEXT", removeButtonText);
        params.putString("CHANGE_ORDER_TEXT", changeOrderText);
        params.putString("YES_TEXT", yesText);
        params.putString("NO_TEXT", noText);
        params.putString("RESCAN_PAGE_TEXT", rescanPageText);
        params.putString("REMOVE_PAGE_TEXT", removePageText);
        params.putInt("ACCENT_COLOR", accentColor);
        intent.putExtras(params);

        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (Build.VERSION.SDK_INT >= 23) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * On the camera screen it opens the camera for the current orientation, and on devices with a
     * flash it adds the light button and applies the saved light state. This is also how the
     * camera opens the first time, since setMode skips it when leaving mode 0.
     */
    @Override
    public final void onResume()
    {
        if (mode == 1) {
            cameraController.openCamera(deviceOrientation, cameraPreview);
            if (cameraController.hasFlash()) {
                addLightButton();
                cameraController.setFlash(lightOn);
            }
        }
        super.onResume();
    }

    /**
     * The orientation listener runs only between onStart and onStop.
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    public final void onStop()
    {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onStop();
    }
}
