package com.e1c.mobile.recogn;

import R.V_2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.WeakHashMap;

import z0.l0_2;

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
        if (event.getActionMasked() == 0) {
            final z0.A_2 t = adapter.itemTouchHelper;
            // Does nothing until itemTouchHelper has been assigned.
            if (t != null) {
                final z0.z_2 cb = t.m;
                final View rv = t.r;
                final int flags = (cb.c << 16) | (cb.b << 8) | cb.b | cb.c;
                WeakHashMap viewMap = V_2.a;
                final int absoluteMovementFlags =
                 z0.z_2.b(flags, rv.getLayoutDirection());
                // The mask keeps bits 16 to 23. When they are zero, dragging is disabled and only
                // an error is logged.
                if ((16711680 & absoluteMovementFlags) == 0) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else {
                    l0_2 vh = this.holder;
                    // The holder's view must be a direct child of the helper's RecyclerView.
                    if (vh.a.getParent() != t.r) {
                        Log.e("ItemTouchHelper",
                         "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                    } else {
                        // Any previous tracker is recycled before a new one is obtained, so pooled
                        // trackers are not leaked.
                        if (t.t != null) {
                            t.t.recycle();
                        }
                        t.t = VelocityTracker.obtain();
                        t.i = 0f;
                        t.h = 0f;
                        t.p(vh, 2);
                    }
                }
            }
        }
        return false;
    }
}
