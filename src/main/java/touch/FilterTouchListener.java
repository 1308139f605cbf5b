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
        CaptureActivity a = activity;
        Gallery$Item item = a.currentItem;
        int index = v.getId();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && item != null && index != item.filterIndex) {
            if (a.selectedFilterView != null) {
                a.selectedFilterView.setSelected(false);
                a.selectedFilterView.setAlpha(0.6F);
            }
            v.setSelected(true);
            v.setAlpha(1.0F);
            a.selectedFilterView = v;
            item.filterIndex = index;
            CaptureActivity.extractDocumentEx(a.nativeObject, item.contour, (item.rotation + item.userRotation) % 4,
                    a.postprocessingFilters[index]);
        }
        return false;
    }
}
