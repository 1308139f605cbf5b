/*
 * Shows the scanned pages in a horizontal strip, binding each Gallery$Item to a GalleryViewHolder:
 * placeholder items get an add-page icon, and real pages get their preview plus a frame coloured
 * by quality. The constructor turns dp sizes into pixels in static fields, which ScanResultAdapter
 * also reads, and prepares a scratch folder. removeItem and setSelectedPosition keep
 * selectedPosition in step with items as pages are removed or picked. Each selection change is
 * forwarded to the CaptureActivity held in listener.target, which either switches mode or loads
 * the chosen page.
 */
package com.e1c.mobile.recogn;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import javax.crypto.spec.SecretKeySpec;

import subscriptions.MultiTypeCallback;

public final class CapturePagesAdapter extends RecyclerView.Adapter {
    /**
     * Holds the holders that are bound now: onBindViewHolder adds each holder and onViewRecycled
     * removes it.
     */
    public final HashSet<GalleryViewHolder> boundHolders;
    public final Activity activity;
    public final String cacheDir;
    /**
     * Every constructor call overwrites these statics with the current display's density. For
     * example, at density 2.0 this becomes 76 px, and at 1.5 it becomes round(57.0) = 57.
     */
    public static int smallSizePx; //38dp;
    public static int mediumSizePx; //52dp;
    public static int largeSizePx; //89dp;
    public static int xLargeSizePx; //128dp;
    public static int cornerRadiusPx; //18dp;
    public static int strokeWidthPx; //1dp;
    /** The key and IV the page texts are encrypted with, new in every run as the scan's folder is. */
    public static final SecretKeySpec encodeKey = new SecretKeySpec(ImageFiles.randomBytes(16), "AES");
    /**
     * Made once when the class loads, so every adapter instance in the process shares the same 16
     * bytes.
     */
    public static final byte[] encodeSeed = ImageFiles.randomBytes(16);

    public ArrayList items = new ArrayList();
    public boolean selectionMode;
    public MultiTypeCallback listener;
    /**
     * Applied to every item view at bind time; views that are already bound keep the angle they
     * had until they are bound again.
     */
    public float rotationAngle;
    public int dragState = 0;
    public int placeholderCount; // placeholder items counted in the list
    /**
     * A value of -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    public CapturePagesAdapter(Activity activity) {
        this.boundHolders = new HashSet();

        this.activity = activity;
        float dp = this.activity.getResources().getDisplayMetrics().density;
        smallSizePx = Math.round(38 * dp);
        mediumSizePx = Math.round(52 * dp);
        largeSizePx = Math.round(89 * dp);
        xLargeSizePx = Math.round(128 * dp);
        cornerRadiusPx = Math.round(18 * dp);
        strokeWidthPx = Math.round(1 * dp);

        File dir = activity.getExternalFilesDir(null);
        // Uses internal storage when external storage is not available.
        if (dir == null) dir = activity.getFilesDir();
        dir = new File(dir, "recogn_tmp");
        // Runs before mkdirs, so the folder is set up again on every construction.
        ImageFiles.clearDirectory(dir);
        // cacheDir is null only when the folder can be neither made nor found, so readers must allow for null.
        cacheDir = dir.mkdirs() || dir.isDirectory() ? dir.getAbsolutePath() : null;

        // Ids come from Gallery$Item.mID, so mID must be unique for RecyclerView to match views to
        // the right items after notifications.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int location) {
        return ((Gallery$Item) this.items.get(location)).mID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final GalleryViewHolder holder = (GalleryViewHolder) vh;

        Drawable image = null;
        Drawable bg = null;
        final Gallery$Item item = (Gallery$Item) this.items.get(position);
        // Placeholders leave bg null, so no quality frame is drawn around the add-page icon.
        if (item.placeholder) {
            image = AppCompatResources.getDrawable(this.activity, R.drawable.scan_add_page);
        } else {
            final String path = item.getPreviewPath();
            // If the preview file is missing, image and bg stay null, which clears a reused holder
            // instead of leaving the previous page's picture in it.
            final Uri uri = new File(path).exists() ? Uri.parse(path) : null;
            if (uri != null) {
                BitmapDrawable d = new BitmapDrawable(this.activity.getResources(), uri.toString());
                // Targeting the bitmap's own density draws it at its pixel size without scaling.
                d.setTargetDensity(d.getBitmap().getDensity());
                image = d;
                if (!item.hideQuality) {
                    final float q = item.mGeneralizedQuality;
                    // The background that was set on an earlier bind is reused; a new rounded,
                    // black-stroked drawable is made only when the overlay has none.
                    GradientDrawable g = (GradientDrawable) holder.overlay.getBackground();
                    if (g == null) {
                        g = new GradientDrawable();
                        g.setShape(GradientDrawable.RECTANGLE);
                        g.setCornerRadius(cornerRadiusPx);
                        g.setStroke(strokeWidthPx, 0xFF000000);
                    }
                    bg = g;
                    // Quality 7 and above gives green, 4 up to below 7 gives yellow, and anything
                    // lower gives red; for example, q = 5.5 gives yellow.
                    g.setColor(q >= 7 ? 0xFF00FF00 : q >= 4 ? 0xFFFFFF00 : 0xFFFF0000);
                }
            }
        }
        // Null values are set on purpose as well, so recycled holders never show stale content.
        holder.thumbnail.setImageDrawable(image);
        holder.selectionMark.setVisibility(!item.selected ? View.GONE : View.VISIBLE);

        holder.overlay.setBackgroundDrawable(bg);

        holder.itemView.setRotation(this.rotationAngle);

        this.boundHolders.add(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(
         R.layout.scan_page, parent, false);
        return new GalleryViewHolder(this, v);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.boundHolders.remove(holder);
    }

    /**
     * Removes the item's files and the item itself. If the removed item was selected, selection
     * moves to the nearest remaining non-placeholder position; removing an item before the selected
     * one keeps the same item selected.
     */
    public void removeItem(int position) {
        // The selection is cleared while the index still points at the item, so the right entry
        // gets unmarked before it is removed.
        final boolean toCallback = position == this.selectedPosition;
        if (toCallback) this.setSelectedPosition(-1);
        else if (position < this.selectedPosition) this.selectedPosition--;
        final Gallery$Item item = (Gallery$Item) this.items.get(position);
        item.removeAllFiles();
        this.items.remove(position);
        notifyItemRangeRemoved(position, 1);
        // The > 0 check stops the counter from going negative.
        if (this.placeholderCount > 0 && item.placeholder) this.placeholderCount--;
        if (toCallback) {
            // Counts only real pages. For example, with 4 items left, one of them a placeholder,
            // count is 3; removing the selected item at position 3 gives 3 >= 3, so position 2 is
            // selected.
            final int count = this.items.size() - this.placeholderCount;
            // When no real page remains, the selection stays at -1.
            if (count > 0) {
                this.setSelectedPosition(position >= count ? position - 1 : position);
            }
        }
    }

    public void setSelectedPosition(int position) {
        // Outside selection mode, calls are ignored and selectedPosition does not change.
        if (!this.selectionMode) return;
        // Selecting the same position again does nothing, and it does not notify the activity
        // either.
        if (this.selectedPosition != -1 && this.selectedPosition == position) return;

        if (this.selectedPosition != -1) {
            ((Gallery$Item) this.items.get(this.selectedPosition)).selected = false;
            notifyItemChanged(this.selectedPosition);
        }
        // Passing -1 only clears the old mark.
        if (position != -1) {
            ((Gallery$Item) this.items.get(position)).selected = true;
            notifyItemChanged(position);
        }
        this.selectedPosition = position;
        if (this.listener != null) {
            final Gallery$Item item =
             position != -1 ? (Gallery$Item) this.items.get(position) : null;
            final CaptureActivity captureActivity = (CaptureActivity) this.listener.target;
            if (item != null) {
                // Picking the activity's newItem clears currentItem and switches the activity to
                // mode 1 instead of loading a page.
                if (item == captureActivity.newItem) {
                    captureActivity.currentItem = null;
                    captureActivity.setMode(1);
                } else if (item != captureActivity.currentItem) {
                    captureActivity.currentItem = item;
                    CaptureActivity.backToPagePostprocessing(captureActivity.nativeObject, item.imageFile);
                    captureActivity.pageRecycler.scrollToPosition(position);
                    // The position is shown 1-based against the gallery size minus one. For
                    // example, position 0 with 4 gallery items passes 1 and 3.
                    final String str = String.format(captureActivity.imageOfText, position + 1,
                     captureActivity.pageGallery.items.size() - 1);
                    if (captureActivity.headerText != null) captureActivity.headerText.setText(str);

                    captureActivity.setMessageText(
                     captureActivity.currentItem.showWarning ? captureActivity.currentItem.message : null);
                    captureActivity.updatePreviewImage();
                }
            }
        }
    }
}
