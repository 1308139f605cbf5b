/*
 * Opens the document scanner the way the engine does, through the static showScanner. It then
 * builds CaptureActivity from the intent that App starts and drives its camera with ShadowCamera
 * and testing.Device. The tests check the activity's mode, its views, the pages in its gallery and
 * the engine calls logged for handle 7. As the assertions show, mode 1 is the camera, 2 is the
 * review or edit of a single page, 3 is the series review, 4 is contour editing and 5 is page
 * ordering. The engine's answers about a photo come back through the main looper, and in a series
 * also through the activity's worker thread.
 */
package com.e1c.mobile.recogn;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.e1c.mobile.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import testing.Device;
import testing.EngineLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The document scanner as the engine opens it with showScanner and answers it (engine stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Rule
    public final EngineLog engine = new EngineLog();
    private App app;
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity scanner;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        // A back camera with orientation 90 is registered as camera 0 before any scanner opens, so
        // the camera controller has a device to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private void open(boolean autoCapture) {
        open(autoCapture, false);
    }

    private void open(boolean autoCapture, boolean series) {
        // Handle 7 comes first, then the prompt, the series and auto-capture flags, and the
        // engine's label texts. The accent color comes last.
        CaptureActivity.showScanner(app, 7L, "Point at a page", false, 0, new int[] {0, 1, 2}, series, autoCapture, 0,
                "Low quality", "Filters", "Rotate", "Crop", "Auto on", "Auto off", "Reshoot", "Done", "Cancel", "Save",
                "None", "Text", "Text and image", "Complete", "%d of %d", "Edit", "Rescan", "Remove", "Order", "Yes",
                "No", "Rescan page?", "Remove page?", 0xFF2196F3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        scanner = controller.get();
        // The surface callback is run directly, so the camera starts its preview as it would once
        // the surface exists.
        scanner.cameraPreview.surfaceCreated(scanner.cameraPreview.getHolder());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera hands over a photo of a page; the engine's answer and, in a series, the page's text follow. */
    private void shootPage() throws IOException {
        // Hands over a 40×30 photo. The main looper is drained, then the worker's looper, then the
        // main one again, so the page's processing and the results it posts back all finish.
        Device.shoot(scanner, 40, 30);
        idle();
        if (scanner.workerThread != null)
            shadowOf(scanner.workerThread.getLooper()).idle();
        idle();
    }

    @Test
    public void opensInCameraModeWithTheEnginesTexts() {
        open(true);
        assertEquals(1, scanner.mode);
        assertSame(scanner, CaptureActivity.activeInstance);
        assertEquals("Point at a page", scanner.statusLabel.getText().toString());
        assertEquals(0xFF2196F3, scanner.accentColor);
        assertTrue(shadowOf(scanner.cameraController.camera).isPreviewing());
        assertNotNull(scanner.shutterButton);
        assertNotNull(scanner.autoCaptureButton);
    }

    @Test
    public void theShutterFocusesShootsAndTheEnginesResultOpensTheReview() {
        open(false);
        scanner.shutterButton.performClick();
        Camera camera = scanner.cameraController.camera;
        // A successful focus takes the picture, which is then sent to processPhoto.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        Gallery$Item page = scanner.currentItem;
        // processPhoto gets the handle, the page's image file and then 1, 0 and 0.
        assertEquals(Arrays.asList("CaptureActivity.processPhoto(7, \"" + page.imageFile + "\", 1, 0, 0)"),
                engine.calls("CaptureActivity.processPhoto("));
        assertTrue(page.photoSaved);
        assertEquals(2, scanner.mode);
        // Leaving the camera for review releases the camera.
        assertNull(scanner.cameraController.camera);
        // The camera's empty picture holds no document: a low-quality shot, to be reshot.
        assertTrue(page.lowQuality);
        assertEquals("Low quality", ((TextView) scanner.bannerView.findViewById(2131362803)).getText().toString());
        assertEquals("Reshoot", scanner.primaryButton.getText().toString());
    }

    @Test
    public void previewFramesGoToTheEngineAndAMatchAutoCaptures() {
        open(true);
        scanner.autoCaptureButton.performClick();
        Camera camera = scanner.cameraController.camera;
        // 640 × 480 × 3 / 2 = 460800 bytes make one preview frame, and that length appears in the
        // logged call. An all-zero frame finds no box and starts no capture.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        idle();
        assertEquals(1, engine.calls("CaptureActivity.processPreview(7, byte[460800], ").size());
        assertEquals(0, scanner.quadOverlay.currentBox.length);
        assertFalse(scanner.cameraController.capturing);

        byte[] page = new byte[640 * 480 * 3 / 2];
        // A frame filled with 200 finds a box of 8 values, which are four corners as x,y pairs.
        // With auto capture on, this starts focusing.
        Arrays.fill(page, (byte) 200);
        shadowOf(camera).invokePreviewCallback(page);
        idle();
        assertEquals(8, scanner.quadOverlay.currentBox.length);
        assertTrue(scanner.cameraController.focusing);
        // The focus result completes the automatic shot, which leads to review mode 2.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        assertEquals(1, engine.calls("CaptureActivity.processPhoto(").size());
        assertEquals(2, scanner.mode);
    }

    @Test
    public void lightAndAutoCaptureSwitchTheCameraAndAreKept() {
        open(true);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, scanner.cameraController.parameters.getFlashMode());
        // The light starts on. A click sets the camera's flash mode to off.
        scanner.lightButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, scanner.cameraController.camera.getParameters().getFlashMode());
        scanner.autoCaptureButton.performClick();
        assertTrue(scanner.autoCaptureOn);
        assertEquals("Auto on", ((TextView) scanner.bannerView.findViewById(2131362803)).getText().toString());
        controller.pause().stop().destroy();

        open(true);
        // After reopening, the light is off while auto capture stays on and its button stays
        // selected.
        assertFalse(scanner.lightOn);
        assertTrue(scanner.autoCaptureOn);
        assertTrue(scanner.autoCaptureButton.isSelected());
    }

    @Test
    public void anAcceptedPageReachesTheEngineAndTheScanEndsWithIt() throws IOException {
        open(false);
        shootPage();
        Gallery$Item page = scanner.currentItem;
        // The 40×30 photo counts as a captured document with a saved file, unlike the all-zero
        // picture above, which was marked low quality.
        assertTrue(page.mDocIsCaptured);
        assertTrue(new File(page.getDocumentPath()).exists());
        assertFalse(page.lowQuality);
        scanner.doneButton.performClick();
        // Done sends the page's recognition result with id 1 and finishes the activity.
        assertEquals(1, engine.calls("CaptureActivity.NativePageRecognitionResult(7, \"{\"id\":1,").size());
        assertTrue(scanner.isFinishing());

        controller.pause().stop().destroy();
        controller.get();
        // Destroying the activity reports completion with the captured page. It then clears the
        // active instance and the native handle.
        assertEquals(1, engine.calls("CaptureActivity.NativeOnScanCompletion(7, false, [Gallery$Item{mID=1, mDocIsCaptured=true,").size());
        assertNull(CaptureActivity.activeInstance);
        assertEquals(0L, scanner.nativeObject);
    }

    @Test
    public void theEngineClosesTheScanAndItsPagesGo() throws IOException {
        open(false);
        shootPage();
        File photo = new File(scanner.currentItem.imageFile);
        assertTrue(photo.exists());
        // closeScanner(true) finishes the scan and deletes its photos, so completion reports an
        // empty page list.
        CaptureActivity.closeScanner(true);
        assertTrue(scanner.isFinishing());
        assertFalse(photo.exists());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("CaptureActivity.NativeOnScanCompletion(7, false, [])"),
                engine.calls("CaptureActivity.NativeOnScanCompletion("));
    }

    @Test
    public void everyScanGetsAnEmptyFolder() throws IOException {
        open(false);
        shootPage();
        File folder = new File(scanner.pageGallery.cacheDir);
        controller.pause().stop().destroy();
        open(false);
        // A new scan reuses the same cache folder, but finds it empty.
        assertEquals(folder.getPath(), scanner.pageGallery.cacheDir);
        assertEquals(0, folder.list().length);
    }

    /** A series of pages shot, then Done on the page counter: the series review (mode 3). */
    private List<Gallery$Item> review(int pages) throws IOException {
        open(false, true);
        for (int i = 0; i < pages; i++)
            shootPage();
        List<Gallery$Item> shot = List.copyOf(scanner.pageGallery.items);
        // The first child of the page counter ends the shooting and opens the series review.
        scanner.pageCounterContainer.getChildAt(0).performClick();
        layout();
        return shot;
    }

    private void layout() {
        // Lets 100 ms of delayed main-looper work run, so the lists lay out their rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Opens the More menu and clicks one of its items by view id.
     */
    private void menu(int button) {
        scanner.moreButton.performClick();
        scanner.dialogOverlay.findViewById(button).performClick();
    }

    private void answerYes() {
        // -1 is DialogInterface.BUTTON_POSITIVE, the dialog's confirm button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private String header() {
        return scanner.headerText.getText().toString();
    }

    @Test
    public void aSeriesHandsEachPageToTheEngineAndTheStripAndDoneReviewsTheLast() throws IOException {
        open(false, true);
        // The page counter stays hidden until the first page is shot.
        assertEquals(View.GONE, scanner.pageCounterContainer.getVisibility());
        shootPage();
        shootPage();
        assertEquals("2", scanner.pageCountText.getText().toString());
        assertEquals(View.VISIBLE, scanner.pageCounterContainer.getVisibility());
        assertEquals(2, engine.calls("CaptureActivity.NativePageRecognitionResult(7, ").size());
        // In a series, each page gets a recognition result and a savePageForPostprocessing call.
        assertEquals(2, engine.calls("CaptureActivity.savePageForPostprocessing(7)").size());
        Gallery$Item last = (Gallery$Item) scanner.pageGallery.items.get(1);
        assertTrue(new File(last.getTextPath()).exists());
        layout();
        assertEquals(2, scanner.pageRecycler.getChildCount());

        scanner.pageCounterContainer.getChildAt(0).performClick();
        layout();
        // Opening the review asks the engine to return to the last page's postprocessing. The
        // header then shows "2 of 2".
        assertEquals("CaptureActivity.backToPagePostprocessing(7, \"" + last.imageFile + "\")",
                engine.calls("CaptureActivity.backToPagePostprocessing(").get(0));
        assertEquals(3, scanner.mode);
        assertEquals("2 of 2", header());
        // the two pages and the placeholder that adds one
        assertEquals(3, scanner.pageRecycler.getChildCount());
        scanner.infoView.findViewById(2131361970).performClick();
        controller.pause().stop().destroy();
        // Completion lists the pages starting with mID=1.
        assertEquals(1, engine.calls("CaptureActivity.NativeOnScanCompletion(7, false, [Gallery$Item{mID=1,").size());
    }

    @Test
    public void theReviewShowsThePagePickedAndItsMenuRescansAndRemovesIt() throws IOException {
        List<Gallery$Item> pages = review(2);
        // Picking the first thumbnail makes it current, updates the header and sends one more
        // backToPagePostprocessing.
        scanner.pageRecycler.getChildAt(0).performClick();
        assertSame(pages.get(0), scanner.currentItem);
        assertEquals("1 of 2", header());
        assertEquals(2, engine.calls("CaptureActivity.backToPagePostprocessing(").size());

        // After confirming the rescan, the scanner returns to camera mode. The new shot replaces
        // the same page in place and returns to review mode 3 with the header unchanged.
        menu(2131362619);
        answerYes();
        assertEquals(1, scanner.mode);
        shootPage();
        assertEquals(3, scanner.mode);
        assertSame(pages.get(0), scanner.currentItem);
        assertEquals(3, engine.calls("CaptureActivity.NativePageRecognitionResult(7, ").size());
        assertEquals("1 of 2", header());

        // After confirming the removal, the page's photo is deleted and the next page becomes
        // current.
        menu(2131362618);
        answerYes();
        assertFalse(new File(pages.get(0).imageFile).exists());
        assertSame(pages.get(1), scanner.currentItem);
        assertEquals("1 of 1", header());

        // This item closes the menu overlay, so dialogOverlay becomes null.
        menu(2131362615);
        assertNull(scanner.dialogOverlay);
        // Removing the only page left returns to camera mode with an empty gallery.
        menu(2131362618);
        answerYes();
        assertEquals(1, scanner.mode);
        assertEquals(0, scanner.pageGallery.items.size());
    }

    @Test
    public void aPageRemovedBeforeTheSelectedOneLeavesThatOneSelected() throws IOException {
        List<Gallery$Item> pages = review(2);
        // Removing the page before the selected one moves selectedPosition from 1 to 0, and the
        // same page stays selected.
        scanner.pageGallery.removeItem(0);
        assertEquals(0, scanner.pageGallery.selectedPosition);
        assertTrue(pages.get(1).selected);
    }

    @Test
    public void aPageDraggedBelowTheNextTakesItsPlaceAndTheEngineGetsTheNewOrder() throws IOException {
        review(2);
        menu(2131362616);
        assertEquals(5, scanner.mode);
        layout();
        View first = scanner.thumbnailList.getChildAt(0), handle = first.findViewById(2131362093);
        // The centre of the drag handle in list coordinates. The row's top is added because the
        // handle's own top is measured inside the row.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(scanner.thumbnailList, MotionEvent.ACTION_DOWN, x, y);
        // The move is 0.7 of a row height, past the middle of the next row, so the two rows swap.
        touch(scanner.thumbnailList, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 0.7f);
        touch(scanner.thumbnailList, MotionEvent.ACTION_UP, x, y + first.getHeight() * 0.7f);
        layout();
        // The dragged row now shows "02", and its drag offset has been reset to 0.
        assertEquals("02", ((TextView) first.findViewById(2131362533)).getText().toString());
        assertEquals(0f, first.getTranslationY(), 0f);
        scanner.doneButton.performClick();
        assertEquals(3, scanner.mode);
        CaptureActivity.closeScanner(false);
        controller.pause().stop().destroy();
        // After the swap, completion lists the page with mID=2 first.
        assertEquals(1, engine.calls("CaptureActivity.NativeOnScanCompletion(7, false, [Gallery$Item{mID=2,").size());
    }

    @Test
    public void aCornerDraggedOnThePhotoCutsTheDocumentThere() throws IOException {
        review(1);
        menu(2131362617);
        scanner.cropButton.performClick();
        assertEquals(4, scanner.mode);
        layout();
        ContourImageView image = scanner.editImage;
        // The default contour covers the whole 40×30 image. Its corners run clockwise from the
        // top-left.
        assertArrayEquals(new float[] {0, 0, 40, 0, 40, 30, 0, 30}, image.getContour(), 0f);
        android.graphics.PointF from = new android.graphics.PointF(), to = new android.graphics.PointF();
        // mapImageToView converts image points into view coordinates, so the touches land on the
        // top-left corner and on the point (10, 5).
        ContourImageView.mapImageToView(image, 0, 0, from);
        ContourImageView.mapImageToView(image, 10, 5, to);
        touch(image, MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(image, MotionEvent.ACTION_MOVE, to.x, to.y);
        touch(image, MotionEvent.ACTION_UP, to.x, to.y);
        // Only the dragged corner moves, from (0, 0) to (10, 5).
        assertArrayEquals(new float[] {10, 5, 40, 0, 40, 30, 0, 30}, image.getContour(), 0.01f);
        scanner.doneButton.performClick();
        idle();
        // The edited contour goes to extractDocumentEx, followed by 1 and 0.
        assertEquals("CaptureActivity.extractDocumentEx(7, [10.0, 5.0, 40.0, 0.0, 40.0, 30.0, 0.0, 30.0], 1, 0)",
                engine.calls("CaptureActivity.extractDocumentEx(").get(0));
        assertEquals(2, scanner.mode);
        assertTrue(scanner.currentItem.contourEdited);
    }

    @Test
    public void aFilterAndATurnHaveTheEngineExtractThePageAgainAndThePreviewShowsIt() throws IOException {
        Gallery$Item page = review(1).get(0);
        menu(2131362617);
        assertEquals(2, scanner.mode);
        scanner.filterButton.performClick();
        View text = scanner.filterList.findViewById(2);
        // Touching the list entry with id 2 selects filter 2, which becomes the last argument of
        // extractDocumentEx.
        touch(text, MotionEvent.ACTION_DOWN, 1, 1);
        touch(text, MotionEvent.ACTION_UP, 1, 1);
        idle();
        assertEquals("CaptureActivity.extractDocumentEx(7, [0.0, 0.0, 40.0, 0.0, 40.0, 30.0, 0.0, 30.0], 1, 2)",
                engine.calls("CaptureActivity.extractDocumentEx(").get(0));
        assertNotNull(((BitmapDrawable) scanner.previewImage.getDrawable()).getBitmap());
        BufferedImage document = ImageIO.read(new File(page.getDocumentPath()));
        int rgb = document.getRGB(5, 5);
        // With filter 2, the pixel at (5, 5) has red and blue values within 8 of each other.
        assertEquals(rgb & 255, rgb >> 16 & 255, 8);

        scanner.rotateButton.performClick();
        idle();
        // One turn sets userRotation to 3. The document read back from disk is then 40 wide.
        assertEquals(3, page.userRotation);
        assertEquals(40, ImageIO.read(new File(page.getDocumentPath())).getWidth());
        scanner.doneButton.performClick();
        assertEquals(3, scanner.mode);
        // The second recognition result carries "rotation":0 together with "filter":2.
        assertTrue(engine.calls("CaptureActivity.NativePageRecognitionResult(7, ").get(1).contains("\"rotation\":0,\"filter\":2"));
    }

    @Test
    public void theControlsTurnWithTheDeviceWhileAutoRotateIsOn() throws Exception {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Auto-rotate is switched on, so the scanner enables its orientation listener.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        review(1);
        scanner.orientationListener.onOrientationChanged(90);
        // The same angle is reported twice, 200 ms apart, before the controls turn. A device angle
        // of 90 turns them to 270 and hides the info view's item.
        Thread.sleep(200);
        scanner.orientationListener.onOrientationChanged(90);
        assertEquals(270, scanner.mainContainer.angle);
        assertEquals(View.GONE, scanner.infoView.findViewById(2131361972).getVisibility());

        assertEquals(true, ReflectionHelpers.getField(scanner.orientationListener, "mEnabled"));
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Notifying the change lets the activity's observer see auto-rotate switched off, so it
        // disables the orientation listener.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        idle();
        assertTrue(scanner.orientationInitialized);
        assertEquals(false, ReflectionHelpers.getField(scanner.orientationListener, "mEnabled"));
    }
}
