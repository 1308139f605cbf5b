/*
 * Ends a drag on the reorder list. onMove swaps the two items in ScanResultAdapter.items and
 * redraws the list, and clearView resets the dragged row's elevation, offsets, selected state and
 * alpha.
 */
package com.e1c.mobile.recogn;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import java.util.Collections;

public final class DragClearCallback extends ItemTouchHelper.Callback {
    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        Collections.swap(((ScanResultAdapter) list.getAdapter()).items, dragged.getAdapterPosition(), target.getAdapterPosition());
        // Every row is rebound, not just the two that were swapped, so each index label is
        // recomputed from its new position.
        list.getAdapter().notifyDataSetChanged();
        // Returning true tells ItemTouchHelper that the move was accepted.
        return true;
    }

    @Override
    public void clearView(RecyclerView list, RecyclerView.ViewHolder vh) {
        final View itemView = vh.itemView;
        // elevation saved in the view's tag while it was dragged
        final Object originalElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        // Elevation is restored only when the tag holds a Float.
        if (originalElevation instanceof Float) {
            final float elevation = (Float) originalElevation;
            ViewCompat.setElevation(itemView, elevation);
        }
        // Clearing the tag makes the next drag save a fresh elevation.
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        if (vh instanceof ThumbnailViewHolder) {
            final View v = vh.itemView;
            v.setSelected(false);
            v.setAlpha(1);
        }
    }
}
