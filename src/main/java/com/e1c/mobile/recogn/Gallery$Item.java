/*
 * Holds one page's engine-reported quality values and flags together with its file layout. Every
 * file path is derived from imageFile by cutting its last four characters and adding a suffix, so
 * all of a page's files share one stem. getScanningResult turns the page into JSON. deleteFiles
 * and removeAllFiles remove the derived files, the second also removing their backups. copyFrom
 * copies every field except selected and shares the contour array instead of copying it.
 */
package com.e1c.mobile.recogn;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One page of a scan: what the engine reported about it and its files in the scan's folder. The
 * engine reads the m fields of the pages it gets in NativeOnScanCompletion. imageFile is the photo,
 * the page's other files lie beside it under the same name.
 */
public class Gallery$Item {
    public int mID;
    public boolean mDocIsCaptured;
    public long mTips;
    public float mGeneralizedQuality;
    public float mPerspectiveDistortionQuality;
    public float mWhitePaperQuality;
    public float mTextContrastQuality;
    public float mBorderQuality;
    /**
     * The document's corners as x, y pairs in the photo's pixels, or null while none is known.
     */
    public float[] contour;
    /**
     * rotation and userRotation are quarter turns; getScanningResult adds them modulo 4.
     */
    public int rotation;
    public int userRotation;
    public int filterIndex;
    public boolean contourEdited;
    public boolean lowQuality;
    public boolean showWarning;
    public boolean photoSaved;
    public boolean placeholder;
    public boolean selected;
    public boolean hideQuality;
    public String message;
    public String imageFile;
    public Uri photoUri;
    public Uri documentUri;

    /**
     * imageFile stays null here, so it must be set before any path getter is called.
     */
    public Gallery$Item() {
    }

    public Gallery$Item(String storage, int id, int userRotation, boolean placeholder) {
        mID = id;
        this.userRotation = userRotation;
        this.placeholder = placeholder;
        // Example: storage "/cache" and id 3 give "/cache/page3.jpg".
        imageFile = storage + "/page" + id + ".jpg";
    }

    /** A backup beside the file, for an edit that may be undone. */
    public static String backupPath(String path) {
        // The suffix follows the full name, so "page3.jpg" backs up to "page3.jpg.bak".
        return path + ".bak";
    }

    private String path(String suffix) {
        // imageFile must end in a four-character extension such as ".jpg". Example:
        // "/cache/page3.jpg" with "_document.jpg" gives "/cache/page3_document.jpg".
        return imageFile.substring(0, imageFile.length() - 4) + suffix;
    }

    public String getPhotoPath() {
        return imageFile;
    }

    public String getDocumentPath() {
        return path("_document.jpg");
    }

    public String getSourcePath() {
        return path("_source.jpg");
    }

    public String getPreviewPath() {
        return path("_preview.jpg");
    }

    public String getThumbnailPath() {
        return path("_thumbnail.jpg");
    }

    public String getTextPath() {
        return path(".txt");
    }

    public String getDataPath() {
        return path(".dat");
    }

    /**
     * The page as the engine hands it on: its id, photo and document files, contour, turn in
     * quarters and filter index; the document is the photo while none was found.
     */
    public String getScanningResult() {
        try {
            // Example: rotation 3 with userRotation 2 reports (3 + 2) % 4 = 1.
            JSONObject result = new JSONObject().put("id", mID).put("photo", getPhotoPath())
                    .put("document", mDocIsCaptured ? getDocumentPath() : getPhotoPath())
                    .put("rotation", (rotation + userRotation) % 4).put("filter", filterIndex);
            // Without a contour, the "contour" key is left out rather than written as null.
            if (contour != null)
                result.put("contour", new JSONArray(contour));
            return result.toString();
        } catch (JSONException e) {
            // A failure while building the JSON gives null instead of a partial result.
            return null;
        }
    }

    private String[] files() {
        return new String[] {imageFile, getDocumentPath(), getSourcePath(), getPreviewPath(), getThumbnailPath(),
                getTextPath(), getDataPath()};
    }

    public void deleteFiles() {
        // A file that does not exist or cannot be deleted is skipped silently.
        for (String path : files())
            new File(path).delete();
    }

    /** The page's files and their backups. */
    public void removeAllFiles() {
        for (String path : files()) {
            new File(path).delete();
            new File(backupPath(path)).delete();
        }
    }

    public void copyFrom(Gallery$Item item) {
        mID = item.mID;
        mDocIsCaptured = item.mDocIsCaptured;
        mTips = item.mTips;
        mGeneralizedQuality = item.mGeneralizedQuality;
        mPerspectiveDistortionQuality = item.mPerspectiveDistortionQuality;
        mWhitePaperQuality = item.mWhitePaperQuality;
        mTextContrastQuality = item.mTextContrastQuality;
        mBorderQuality = item.mBorderQuality;
        // Both items now share one contour array, so editing it in place changes both.
        contour = item.contour;
        rotation = item.rotation;
        userRotation = item.userRotation;
        filterIndex = item.filterIndex;
        contourEdited = item.contourEdited;
        lowQuality = item.lowQuality;
        showWarning = item.showWarning;
        photoSaved = item.photoSaved;
        placeholder = item.placeholder;
        hideQuality = item.hideQuality;
        message = item.message;
        // The copy takes the source's imageFile, so both items point to the same files.
        imageFile = item.imageFile;
        photoUri = item.photoUri;
        documentUri = item.documentUri;
    }
}
