package engine;

import android.os.Handler;
import android.os.Looper;

import com.e1c.mobile.recogn.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the engine's document recognition for the scanner (com.e1c.mobile.recogn.CaptureActivity),
 * answering on the main thread as the engine does. The document is the whole picture, or the part
 * within the contour given, found when the picture has one: a preview frame that is not all dark,
 * a photo that decodes. The page's files lie beside its photo under the photo's name.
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

    /** processPhoto: the document is the photo, turned as predicted and by the user, filtered. */
    static void photo(String path, int rotation, int userRotation, int filter) {
        page = path;
        float[] size = new float[2];
        boolean found = write(null, (rotation + userRotation) % 4, filter, size);
        float quality = found ? 8f : 0f;
        float[] quad = found ? corners((int) size[0], (int) size[1]) : new float[0];
        main.post(() -> CaptureActivity.onResultShotRecognition(quad, rotation, found, 0L, quality, quality, quality,
                quality, quality, found ? "" : "No document", ""));
    }

    /** extractDocumentEx: the page's document again, cut to the contour, turned and filtered. */
    static void extract(float[] contour, int rotation, int filter) {
        boolean found = page != null && write(contour, rotation, filter, new float[2]);
        float quality = found ? 8f : 0f;
        main.post(() -> CaptureActivity.onResultExtractDocument(found, 0L, quality, quality, quality, quality, quality, ""));
    }

    /**
     * The page's document and its preview for the page strip: its photo (size gets its width and
     * height) cut to the contour's bounds, turned by quarters clockwise and filtered: 1 grey, 2
     * black and white. False when the photo does not decode.
     */
    private static boolean write(float[] contour, int quarters, int filter, float[] size) {
        BufferedImage photo;
        try {
            photo = ImageIO.read(new File(page));
        } catch (IOException e) {
            photo = null;
        }
        if (photo == null)
            return false;
        size[0] = photo.getWidth();
        size[1] = photo.getHeight();
        float left = size[0], top = size[1], right = 0, bottom = 0;
        for (int i = 0; contour != null && i + 1 < contour.length; i += 2) {
            left = Math.min(left, contour[i]);
            right = Math.max(right, contour[i]);
            top = Math.min(top, contour[i + 1]);
            bottom = Math.max(bottom, contour[i + 1]);
        }
        int x0 = right > left ? Math.max(0, (int) left) : 0, y0 = bottom > top ? Math.max(0, (int) top) : 0;
        int w = (right > left ? Math.min(photo.getWidth(), (int) Math.ceil(right)) : photo.getWidth()) - x0;
        int h = (bottom > top ? Math.min(photo.getHeight(), (int) Math.ceil(bottom)) : photo.getHeight()) - y0;
        BufferedImage document = new BufferedImage(quarters % 2 == 1 ? h : w, quarters % 2 == 1 ? w : h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = photo.getRGB(x0 + x, y0 + y), grey = ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3;
                rgb = filter == 1 ? grey * 0x010101 : filter == 2 ? (grey < 128 ? 0 : 0xFFFFFF) : rgb;
                switch (quarters) {
                    case 1 -> document.setRGB(h - 1 - y, x, rgb);
                    case 2 -> document.setRGB(w - 1 - x, h - 1 - y, rgb);
                    case 3 -> document.setRGB(y, w - 1 - x, rgb);
                    default -> document.setRGB(x, y, rgb);
                }
            }
        }
        String base = page.substring(0, page.length() - 4);
        try {
            return ImageIO.write(document, "jpg", new File(base + "_document.jpg"))
                    && ImageIO.write(document, "jpg", new File(base + "_preview.jpg"));
        } catch (IOException e) {
            return false;
        }
    }
}
