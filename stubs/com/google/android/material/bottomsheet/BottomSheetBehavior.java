// Stand-in for Material's bottom-sheet behavior: setState moves the sheet to a state; BottomSheetCallback
// hears its slides and state changes
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public int state = STATE_COLLAPSED;

    /**
     * Unlike Material, no callback hears the change and STATE_DRAGGING is not refused.
     */
    public void setState(int state) {
        this.state = state;
    }

    public abstract static class BottomSheetCallback {
        public abstract void onSlide(View bottomSheet, float slideOffset);

        public abstract void onStateChanged(View bottomSheet, int newState);
    }
}
