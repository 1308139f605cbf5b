package com.e1c.mobile.recogn;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.e1c.mobile.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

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
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private void open(boolean autoCapture) {
        CaptureActivity.showScanner(app, 7L, "Point at a page", false, 0, new int[] {0, 1, 2}, false, autoCapture, 0,
                "Low quality", "Filters", "Rotate", "Crop", "Auto on", "Auto off", "Reshoot", "Done", "Cancel", "Save",
                "None", "Text", "Text and image", "Complete", "%d of %d", "Edit", "Rescan", "Remove", "Order", "Yes",
                "No", "Rescan page?", "Remove page?", 0xFF2196F3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        scanner = controller.get();
        scanner.cameraPreview.surfaceCreated(scanner.cameraPreview.getHolder());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera hands over a photo of a page. */
    private void shootPage() throws IOException {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        scanner.cameraController.onPictureTaken(photo.toByteArray(), scanner.cameraController.camera);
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
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        Gallery$Item page = scanner.currentItem;
        assertEquals(Arrays.asList("CaptureActivity.processPhoto(7, \"" + page.imageFile + "\", 1, 0, 0)"),
                engine.calls("CaptureActivity.processPhoto("));
        assertTrue(page.photoSaved);
        assertEquals(2, scanner.mode);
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
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        idle();
        assertEquals(1, engine.calls("CaptureActivity.processPreview(7, byte[460800], ").size());
        assertEquals(0, scanner.quadOverlay.currentBox.length);
        assertFalse(scanner.cameraController.capturing);

        byte[] page = new byte[640 * 480 * 3 / 2];
        Arrays.fill(page, (byte) 200);
        shadowOf(camera).invokePreviewCallback(page);
        idle();
        assertEquals(8, scanner.quadOverlay.currentBox.length);
        assertTrue(scanner.cameraController.focusing);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        assertEquals(1, engine.calls("CaptureActivity.processPhoto(").size());
        assertEquals(2, scanner.mode);
    }

    @Test
    public void lightAndAutoCaptureSwitchTheCameraAndAreKept() {
        open(true);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, scanner.cameraController.parameters.getFlashMode());
        scanner.lightButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, scanner.cameraController.camera.getParameters().getFlashMode());
        scanner.autoCaptureButton.performClick();
        assertTrue(scanner.autoCaptureOn);
        assertEquals("Auto on", ((TextView) scanner.bannerView.findViewById(2131362803)).getText().toString());
        controller.pause().stop().destroy();

        open(true);
        assertFalse(scanner.lightOn);
        assertTrue(scanner.autoCaptureOn);
        assertTrue(scanner.autoCaptureButton.isSelected());
    }

    @Test
    public void anAcceptedPageReachesTheEngineAndTheScanEndsWithIt() throws IOException {
        open(false);
        shootPage();
        Gallery$Item page = scanner.currentItem;
        assertTrue(page.mDocIsCaptured);
        assertTrue(new File(page.getDocumentPath()).exists());
        assertFalse(page.lowQuality);
        scanner.doneButton.performClick();
        assertEquals(1, engine.calls("CaptureActivity.NativePageRecognitionResult(7, \"{\"id\":1,").size());
        assertTrue(scanner.isFinishing());

        controller.pause().stop().destroy();
        controller.get();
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
        assertEquals(folder.getPath(), scanner.pageGallery.cacheDir);
        assertEquals(0, folder.list().length);
    }
}
