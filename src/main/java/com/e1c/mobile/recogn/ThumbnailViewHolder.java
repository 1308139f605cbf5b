/*
 * Holds the views of one reorder row, looked up once so that ScanResultAdapter can bind without
 * searching the view tree each time.
 */
package com.e1c.mobile.recogn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    /**
     * ScanResultAdapter sets its background to the quality frame, or to null when there is no
     * image.
     */
    public final View overlay;
    public final TextView indexLabel;
    /**
     * ScanResultAdapter attaches a DragTouchListener here so that pressing starts a drag.
     */
    public final ImageButton dragHandle;

    public ThumbnailViewHolder(View v) {
        super(v);
        this.thumbnail = (ImageView) v.findViewById(R.id.scan_thumbnail);
        this.overlay = v.findViewById(R.id.scan_overlay);
        this.indexLabel = (TextView) v.findViewById(R.id.scan_index);
        this.dragHandle = (ImageButton) v.findViewById(R.id.scan_drag);
    }
}
