/*
 * Kind 0 fades out the current banner over animationDuration; any other kind announces and scrolls
 * to one new page.
 */
package com.e1c.mobile.recogn;

import android.view.View;

/** Work for the main thread: kind 0 fades the banner out, 1 shows the page just shot in the page strip. */
public final class UiTask implements Runnable {
    public final CaptureActivity activity;
    public final int kind;

    public UiTask(CaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        CaptureActivity a = activity;
        if (kind == 0) {
            View banner = a.bannerView;
            if (banner != null) {
                banner.animate().alpha(0f).setDuration(a.animationDuration).withEndAction(() -> {
                    // Removes it only if no other banner took its place during the fade.
                    if (a.bannerView == banner)
                        a.removeBannerView();
                });
            }
        } else if (a.pageRecycler != null) {
            // currentItem must already sit in items, and its index is the one inserted position.
            int position = a.pageGallery.items.indexOf(a.currentItem);
            a.pageGallery.notifyItemRangeInserted(position, 1);
            a.pageRecycler.scrollToPosition(position);
        }
    }
}
