/*
 * Animation that moves the panel's overflow button sideways while the panel content resizes. Each
 * frame gets an x from Interpolation.interpolate with endX, startX and the elapsed fraction. In
 * left-to-right layout it then adds how far contentView's width has moved from the width captured
 * at construction. The two mode branches do the same work.
 */
package com.e1c.mobile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import anim.Interpolation;

public final class SlideAnimation extends Animation {
    public final float startX;
    public final float endX;
    public final int mode;
    public final SlidingPanel panel;
    /**
     * contentView width at the start; the left-to-right offset is measured from it.
     */
    public final int width;

    public SlideAnimation(SlidingPanel panel, float startValue, float endValue, int width, int mode) {
        super();
        this.mode = mode;
        this.panel = panel;
        endX = endValue;
        startX = startValue;
        this.width = width;
    }

    @Override
    public final void applyTransformation(float time, Transformation transformation) {
        switch (mode) {
            case 0:
                View handle = this.panel.overflowButton;
                float x = Interpolation.interpolate(this.endX, this.startX, time, this.startX);
                // For example, width 600 with contentView now at 700 adds 100, so the handle
                // follows the content's changing width; in right-to-left layout nothing is added.
                x += this.panel.isRtl() ? 0 : this.panel.contentView.getWidth() - this.width;
                handle.setX(x);
                break;
            default:
                handle = this.panel.overflowButton;
                x = Interpolation.interpolate(this.endX, this.startX, time, this.startX);
                x += this.panel.isRtl() ? 0 : this.panel.contentView.getWidth() - this.width;
                handle.setX(x);
                break;
        }
    }
}
