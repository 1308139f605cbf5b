/*
 * A bottom-sheet callback that either fans events out to a list of SheetCallback listeners or
 * cancels a dialog once its sheet is hidden. The constructor used fixes the mode for the
 * instance's life. The list starts empty and is reachable only through the Object-typed target.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener covers two roles chosen by mode. In mode 0, target holds a list of SheetCallback;
 * in mode 1, it holds a BottomSheetDialog. The casts below depend on that pairing.
 */
public final class SheetCallbackDispatcher extends BottomSheetBehavior.BottomSheetCallback {
    // 0: forwards to the callback list, 1: cancels the dialog when hidden
    public final int mode;

    public final Object target;

    /**
     * Mode 0 starts with an empty list, so events are dropped until listeners are added to target.
     */
    public SheetCallbackDispatcher() {
        mode = 0;
        target = new ArrayList<SheetCallback>();
    }

    private void skipSlide(View view, float offset) {
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        // Mode 1 ignores slides; only list mode forwards the offset, to every listener in list
        // order.
        switch (mode) {
            case 0: {
                ArrayList<SheetCallback> callbacks = (ArrayList<SheetCallback>) this.target;
                if (!callbacks.isEmpty()) {
                    for (SheetCallback callback : callbacks) {
                        callback.onSlide(slideOffset);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        switch (mode) {
            case 0: {
                ArrayList<SheetCallback> callbacks = (ArrayList<SheetCallback>) this.target;
                if (!callbacks.isEmpty()) {
                    Iterator<SheetCallback> it = callbacks.iterator();
                    // Stops at the first listener that returns true; for example, with three
                    // listeners where the second returns true, the third never sees the state.
                    while (it.hasNext() && !it.next().onStateChanged(newState)) {
                    }
                }
                return;
            }
            default:
                // Dialog mode reacts only to STATE_HIDDEN, cancelling the dialog; every other
                // state is ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ((BottomSheetDialog) this.target).cancel();
                }
                return;
        }
    }

    public SheetCallbackDispatcher(BottomSheetDialog dialog) {
        mode = 1;
        this.target = dialog;
    }
}
