/*
 * A sheet listener that pushes the sheet back to expanded when a drag starts while host.b is
 * false, and runs host.c as a Function0 when the sheet is hidden. It never consumes the event, so
 * later listeners still run.
 */
package ui.sheet;

import com.bumptech.glide.manager.r_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function0;

public final class SheetStateCallback implements SheetCallback {

    public final r_2 host;

    public SheetStateCallback(r_2 host) {
        this.host = host;
    }

    @Override
    public final boolean onStateChanged(int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING && !host.b) {
            // host.d may be null, in which case the drag goes ahead unchanged.
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) host.d;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            ((Function0) host.c).invoke();
        }
        return false;
    }

    @Override
    public final void onSlide(float t) {
    }
}
