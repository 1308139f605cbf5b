/*
 * A Runnable that asks the activity's pageGallery to refresh only the entry at position, leaving
 * the other entries of the strip as they are.
 */
package tasks;

import com.e1c.mobile.recogn.CaptureActivity;

/** Kind 1: shows a page again in the page strip once its text is written. */
public final class ItemTask implements Runnable {
    public final CaptureActivity activity;
    public final int position;
    public final int kind;

    public ItemTask(CaptureActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.pageGallery.notifyItemChanged(position);
    }
}
