/*
 * At animation start it disables the overflow button and makes both mainView and overflowView
 * visible, so both can be seen while they cross-fade. At the end it posts a kind-5 TaskRunnable
 * holding this listener to contentView, so that work runs after the current callback.
 */
package com.e1c.mobile;

import android.view.View;
import android.view.animation.Animation;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final SlidingPanel panel;

    public PanelAnimationListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.overflowButton.setEnabled(false);
        panel.mainView.setVisibility(View.VISIBLE);
        panel.overflowView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.contentView.post(new TaskRunnable(5, this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
