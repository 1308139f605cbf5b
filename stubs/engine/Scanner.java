package engine;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.e1c.mobile.recogn.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The engine's document recognition for the scanner (com.e1c.mobile.recogn.CaptureActivity),
 * answering on the main thread as the engine does. The document is the whole picture, found when
 * the picture has one: a preview frame that is not all dark, a photo that decodes. The page's
 * files lie beside its photo under the photo's name.
 */
final class Scanner {
    private static final Handler main = new Handler(Looper.getMainLooper());
    /** The photo of the page being worked on. */
    static String page;

    static float[] corners(int width, int height) {
        return new float[] {0, 0, width, 0, width, height, 0, height};
    }

    /** processPreview: the frame's corners as the quad and a sight inset by a tenth. */
    static void preview(byte[] frame) {
        CaptureActivity activity = CaptureActivity.activeInstance;
        int width = activity != null ? activity.previewWidth : 0, height = activity != null ? activity.previewHeight : 0;
        boolean found = false;
        for (int i = 0; i < Math.min(frame.length, width * height) && !found; i++)
            found = (frame[i] & 0xFF) > 32;
        float[] quad = found ? corners(width, height) : new float[0];
        float[] sight = {width * .1f, height * .1f, width * .9f, height * .1f, width * .9f, height * .9f, width * .1f, height * .9f};
        boolean matched = found;
        main.post(() -> CaptureActivity.onResultPreviewRecognition(quad, matched ? 0xFF00C000 : 0xFFC00000, sight, matched,
                matched ? "" : "No document", "", matched ? 1f : 0f));
    }

    /** processPhoto: the document is the photo, turned as predicted. */
    static void photo(String path, int rotation) {
        page = path;
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        boolean found = new File(path).length() > 0 && size.outWidth > 0 && size.outHeight > 0 && write();
        float quality = found ? 8f : 0f;
        float[] quad = found ? corners(size.outWidth, size.outHeight) : new float[0];
        main.post(() -> CaptureActivity.onResultShotRecognition(quad, rotation, found, 0L, quality, quality, quality,
                quality, quality, found ? "" : "No document", ""));
    }

    /** extractDocumentEx: the page's document again. */
    static void extract() {
        boolean found = page != null && write();
        float quality = found ? 8f : 0f;
        main.post(() -> CaptureActivity.onResultExtractDocument(found, 0L, quality, quality, quality, quality, quality, ""));
    }

    /** The page's document and its preview for the page strip, from its photo. */
    private static boolean write() {
        String base = page.substring(0, page.length() - 4);
        try {
            for (String name : new String[] {"_document.jpg", "_preview.jpg"})
                Files.copy(new File(page).toPath(), new File(base + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
