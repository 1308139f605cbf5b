package com.e1c.mobile.recogn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View overlay;
    public final TextView indexLabel;
    public final ImageButton dragHandle;

    /**
     * Views are looked up once per holder. Wrong view types in the layout throw here, at creation
     * time.
     */
    public ThumbnailViewHolder(View v) {
        super(v);
        this.thumbnail = (ImageView) v.findViewById(2131362791);
        this.overlay = v.findViewById(2131361928);
        this.indexLabel = (TextView) v.findViewById(2131362533);
        this.dragHandle = (ImageButton) v.findViewById(2131362093);
    }
}
