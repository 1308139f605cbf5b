/*
 * Swaps the highlighted filter view and runs extraction again for the current page, only when the
 * finger lifts over a filter the page isn't using. It never consumes the event, so the view's own
 * touch handling still runs.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery$Item;

/**
 * Kind 2: a filter button of the scanner's filter list; its view id is the filter's index. Lifting
 * the finger on another filter than the page's selects it and has the engine extract the page
 * again with it.
 */
public final class FilterTouchListener implements View.OnTouchListener {
    public final int kind;
    public final CaptureActivity activity;

    public FilterTouchListener(int kind, CaptureActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Gallery$Item item = activity.currentItem;
        int index = v.getId();
        // Down and move events, a missing current page and a tap on the page's current filter all
        // fall through unchanged.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && item != null && index != item.filterIndex) {
            if (activity.selectedFilterView != null) {
                activity.selectedFilterView.setSelected(false);
                activity.selectedFilterView.setAlpha(0.6F);
            }
            v.setSelected(true);
            v.setAlpha(1.0F);
            activity.selectedFilterView = v;
            item.filterIndex = index;
            // The two rotations are added and wrapped by four, e.g. 3 + 2 gives 1; the view id
            // must be a valid index into postprocessingFilters.
            CaptureActivity.extractDocumentEx(activity.nativeObject, item.contour, (item.rotation + item.userRotation) % 4,
                    activity.postprocessingFilters[index]);
        }
        return false;
    }
}
