/*
 * Looks up a page's thumbnail, overlay and selection-mark views once, and reports a tap on the
 * page to CapturePagesAdapter as that page's selection.
 */
package com.e1c.mobile.recogn;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

/** One page in the page strip; a tap selects it. */
public final class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CapturePagesAdapter adapter;
    public final ImageView thumbnail;
    public final View overlay;
    public final View selectionMark;

    public GalleryViewHolder(CapturePagesAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.thumbnail = (ImageView) v.findViewById(R.id.scan_thumbnail);
        this.overlay = v.findViewById(R.id.scan_overlay);
        this.selectionMark = v.findViewById(R.id.page_selection);
        // The whole item view listens, so a tap anywhere on the page counts.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // -1 is RecyclerView.NO_POSITION, as after the item's removal or a data change not yet
        // laid out, so such a tap is ignored.
        if (getAdapterPosition() != -1)
            adapter.setSelectedPosition(getAdapterPosition());
    }
}
