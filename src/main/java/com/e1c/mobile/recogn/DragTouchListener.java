/*
 * Starts an ItemTouchHelper drag as soon as a row's drag handle is pressed, so no long press is
 * needed. It repeats the checks of the helper's start-drag logic by reading the helper's fields
 * directly, then selects the holder for dragging.
 */
package com.e1c.mobile.recogn;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final ScanResultAdapter adapter;
    public final ThumbnailViewHolder holder;

    public DragTouchListener(ScanResultAdapter adapter, ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final ScanResultAdapter adapter = this.adapter;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final ItemTouchHelper helper = adapter.itemTouchHelper;
            // Nothing happens until ScanResultAdapter.itemTouchHelper has been set.
            if (helper != null) {
                final ItemTouchHelper.Callback cb = helper.mCallback;
                final View rv = helper.mRecyclerView;
                // Packs the drag directions into bits 16–23 and the swipe directions into bits
                // 8–15, and ORs both into the low byte, mirroring ItemTouchHelper's movement-flag
                // layout.
                final int flags = (cb.mDefaultDragDirs << 16) | (cb.mDefaultSwipeDirs << 8) | cb.mDefaultSwipeDirs | cb.mDefaultDragDirs;
                final int absoluteMovementFlags =
                 cb.convertToAbsoluteDirection(flags, rv.getLayoutDirection());
                // The mask keeps bits 16–23, which is where the drag directions were packed above;
                // zero means no drag direction is allowed.
                if ((16711680 & absoluteMovementFlags) == 0) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else {
                    RecyclerView.ViewHolder vh = this.holder;
                    // The row's view must be a direct child of the helper's RecyclerView.
                    if (vh.itemView.getParent() != helper.mRecyclerView) {
                        Log.e("ItemTouchHelper",
                         "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                    } else {
                        if (helper.mVelocityTracker != null) {
                            // The previous tracker is released before a new one is obtained, and
                            // mDx/mDy are reset so the drag offset starts at zero.
                            helper.mVelocityTracker.recycle();
                        }
                        helper.mVelocityTracker = VelocityTracker.obtain();
                        helper.mDy = 0f;
                        helper.mDx = 0f;
                        helper.select(vh, ItemTouchHelper.ACTION_STATE_DRAG);
                    }
                }
            }
        }
        // Returning false lets the handle still receive and handle the touch itself.
        return false;
    }
}
