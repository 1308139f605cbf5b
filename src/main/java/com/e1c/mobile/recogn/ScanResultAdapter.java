/*
 * Backs the page-reorder list: each row shows a page thumbnail, a quality frame and a two-digit
 * position number, and its drag handle starts a drag through DragTouchListener. Reordering happens
 * in items, a copy of the list passed to the constructor, so sourceItems keeps its original order.
 * A missing thumbnail is built from the page's scanning result and saved to its path during
 * binding, so the work is done once per page.
 */
package com.e1c.mobile.recogn;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class ScanResultAdapter extends RecyclerView.Adapter {
    /**
     * This is the list passed in; swaps in items do not reorder it, because items is a separate
     * ArrayList.
     */
    public final ArrayList sourceItems;
    public final CaptureActivity activity;
    public final ArrayList items;
    /**
     * Stays null until it is assigned from outside, and DragTouchListener does nothing while it is
     * null.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int location) {
        return ((Gallery$Item) this.items.get(location)).mID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final ThumbnailViewHolder holder = (ThumbnailViewHolder) vh;

        Drawable image = null;
        Drawable bg = null;
        final Gallery$Item item = (Gallery$Item) this.items.get(position);
        final String path = item.getThumbnailPath();
        Uri uri = null;
        // An existing thumbnail file is reused. Otherwise it is rendered from the scanning result
        // and uri is set only if saving succeeded, so a null result or a failed save leaves the
        // row without an image or frame.
        if (new File(path).exists()) {
            uri = Uri.parse(path);
        } else {
            final String scanningResult = item.getScanningResult();
            if (scanningResult != null &&
             ImageFiles.saveToFile(path, ImageFiles.createThumbnail(CapturePagesAdapter.largeSizePx,
              CapturePagesAdapter.xLargeSizePx, scanningResult))) {
                uri = Uri.parse(path);
            }
        }
        if (uri != null) {
            BitmapDrawable d = new BitmapDrawable(this.activity.getResources(), uri.getPath());
            // The null check skips density targeting when the file could not be decoded.
            if (d.getBitmap() != null) d.setTargetDensity(d.getBitmap().getDensity());
            image = d;
            if (!item.hideQuality) {
                final float q = ((Gallery$Item) this.items.get(position)).mGeneralizedQuality;
                GradientDrawable g = (GradientDrawable) holder.overlay.getBackground();
                if (g == null) {
                    g = new GradientDrawable();
                    g.setShape(GradientDrawable.RECTANGLE);
                    // Sizes are worked out each time the drawable is made; at density 3 the radius
                    // is 54 px and the stroke is 6 px, twice CapturePagesAdapter's 1dp stroke.
                    g.setCornerRadius(
                     Math.round(18 * this.activity.getResources().getDisplayMetrics().density));
                    g.setStroke(
                     Math.round(2 * this.activity.getResources().getDisplayMetrics().density),
                     0xFF000000);
                }
                bg = g;
                g.setColor(q >= 7 ? 0xFF00FF00 : q >= 4 ? 0xFFFFFF00 : 0xFFFF0000);
            }
        }
        holder.thumbnail.setImageDrawable(image);

        holder.overlay.setBackgroundDrawable(bg);

        // Locale.US keeps ASCII digits. Position 0 shows "01" and position 11 shows "12"; from
        // position 99 on, the label grows to three digits.
        String string = String.format(Locale.US, "%02d", position + 1);
        holder.indexLabel.setText(string);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(
         R.layout.scan_order_page, parent, false);
        final ThumbnailViewHolder result = new ThumbnailViewHolder(v);
        // Each holder gets its own listener that is bound to that holder.
        result.dragHandle.setOnTouchListener(new DragTouchListener(this, result));
        return result;
    }

    public ScanResultAdapter(CaptureActivity activity, ArrayList items) {
        this.activity = activity;
        this.sourceItems = items;
        this.items = new ArrayList(items);
        // Stable ids come from mID, as in CapturePagesAdapter.
        setHasStableIds(true);
    }
}
