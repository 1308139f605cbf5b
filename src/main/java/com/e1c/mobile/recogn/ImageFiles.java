/*
 * Static helpers for the scanner's files. Failure is reported by a false or null result, or by
 * skipping the step, instead of by an exception. Page images are written as JPEG at quality 90.
 * Thumbnails come from the "document" path in a page's scanning-result JSON: the size is read
 * first, so the scale is known before the full decode. Text is encrypted with AES in CBC mode with
 * PKCS5 padding under a key and IV the caller supplies. writeFile stores the bytes.
 */
package com.e1c.mobile.recogn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The scanner's file work: the scan's folder, page images and thumbnails, and the page texts, kept encrypted. */
public final class ImageFiles {
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** Empties the folder, leaving the folder itself. */
    public static void clearDirectory(File dir) {
        // listFiles gives null when the path is not a folder or cannot be read; then nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are emptied first, because a folder with files in it cannot be
                // deleted.
                if (file.isDirectory())
                    clearDirectory(file);
                file.delete();
            }
        }
    }

    public static boolean saveToFile(String path, Bitmap bitmap) {
        if (bitmap == null)
            return false;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // compress returns false when encoding fails, and the open file is left as written so
            // far.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The document of a page's scanning result, scaled down to fit width by height; null without one. */
    public static Bitmap createThumbnail(int width, int height, String scanningResult) {
        try {
            // A missing "document" key throws JSONException, which gives null.
            String path = new JSONObject(scanningResult).getString("document");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0)
                return null;
            // The 1f cap means images are never enlarged. Example: a 1000 by 1000 document in a
            // 100 by 200 box scales by min(0.1, 0.2) = 0.1, giving 100 by 100.
            float scale = Math.min(1f, Math.min(width / (float) options.outWidth, height / (float) options.outHeight));
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Math.max(1, ...) keeps each side at least one pixel wide even for extreme shapes.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(options.outWidth * scale)),
                    Math.max(1, Math.round(options.outHeight * scale)), true);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        if (data == null)
            return false;
        try {
            // Files.write creates the file, or truncates an existing one before writing.
            Files.write(new File(path).toPath(), data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text encrypted (AES) with the key and the seed as its IV; null for no text. */
    public static byte[] encodeText(SecretKeySpec key, byte[] seed, String text) {
        if (text == null)
            return null;
        try {
            // AES in CBC mode needs a 16-byte IV and a 16, 24 or 32-byte key; other sizes raise a
            // GeneralSecurityException, which gives null.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(seed));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a missing file raises no error.
        new File(path).delete();
    }

    /** Copies the file if it exists. */
    public static void copyFile(String from, String to) {
        try {
            // A missing source leaves the target untouched. An existing target is overwritten.
            if (new File(from).exists())
                Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
