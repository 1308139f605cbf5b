/*
 * Handles the panel's overflow toggle button by running either a collapse or an expand animation
 * on contentView, chosen by panel.overflowShown. The flag is flipped as soon as the animation
 * starts. Each branch swaps in and starts an animated icon, then builds width, height and handle
 * animations from the view's current geometry and the target PanelState. These go into the panel's
 * reusable AnimationSet, while mainView and overflowView fade in opposite directions.
 */
package com.e1c.mobile;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import R.PanelState;

public final class PanelToggleListener implements View.OnClickListener {
    public final SlidingPanel panel;
    public final ImageButton toggleButton;

    public PanelToggleListener(SlidingPanel panel, ImageButton button) {
        this.panel = panel;
        toggleButton = button;
    }

    @Override
    public final void onClick(View view) {
        // Collapse: shrink back to collapsedState and bring mainView back.
        if (panel.overflowShown) {
            toggleButton.setImageDrawable(panel.collapseIcon);
            ((AnimatedVectorDrawable)panel.collapseIcon).start();
            // The final argument is 1 for the collapse animations; expand passes 0 to the same
            // classes.
            int targetWidth = panel.collapsedState.width;
            int currentWidth = panel.contentView.getWidth();
            float startX = panel.contentView.getX();
            float endX = startX + panel.contentView.getWidth();
            Animation widthAnim = new HorizontalSlideAnimation(panel, targetWidth, currentWidth, startX, endX, 1);
            int targetHeight = panel.collapsedState.height;
            int startHeight = panel.contentView.getHeight();
            float startY = panel.contentView.getY();
            float endY = startY + panel.contentView.getHeight();
            Animation heightAnim = new VerticalResizeAnimation(panel, targetHeight, startHeight, endY, 1);
            // startX is reused as the handle's end position; in left-to-right layout, for example,
            // width 600 with the button at x 20 and 48 wide gives 572.
            startX = panel.isRtl() ? panel.overflowButton.getX() - currentWidth + panel.overflowButton.getWidth() : currentWidth + panel.overflowButton.getX() - panel.overflowButton.getWidth();
            float handleStartX = panel.overflowButton.getX();
            Animation handleAnim = new SlideAnimation(panel, handleStartX, startX, currentWidth, 0);
            widthAnim.setInterpolator(panel.moveInterpolator);
            widthAnim.setDuration(panel.animationDuration());
            heightAnim.setInterpolator(panel.resizeInterpolator);
            heightAnim.setDuration(panel.animationDuration());
            handleAnim.setInterpolator(panel.moveInterpolator);
            handleAnim.setDuration(panel.animationDuration());
            // The AnimationSet is reused, so old children are cleared before the three new ones
            // are added.
            panel.collapseAnimation.getAnimations().clear();
            panel.collapseAnimation.addAnimation(widthAnim);
            panel.collapseAnimation.addAnimation(heightAnim);
            panel.collapseAnimation.addAnimation(handleAnim);
            panel.contentView.startAnimation(panel.collapseAnimation);
            // The flag flips when the animation starts, not when it ends, so a second tap during
            // the animation goes the other way.
            panel.overflowShown = false;
            // mainView fades in faster, over 100 ms, than overflowView fades out, over 150 ms.
            panel.mainView.animate().alpha(1.0f).withLayer().setInterpolator(panel.fadeInInterpolator).setDuration(100).start();
            panel.overflowView.animate().alpha(0.0f).withLayer().setInterpolator(panel.fadeOutInterpolator).setDuration(150).start();
        } else {
            toggleButton.setImageDrawable(panel.expandIcon);
            ((AnimatedVectorDrawable)panel.expandIcon).start();
            // Expand: grow to expandedState and hide mainView.
            PanelState savedState = panel.expandedState;
            int currentWidth = panel.contentView.getWidth();
            int currentHeight = panel.contentView.getHeight();
            float currentY = panel.contentView.getY();
            float startX = panel.contentView.getX();
            float endX = startX + panel.contentView.getWidth();
            Animation widthAnim = new HorizontalSlideAnimation(panel, savedState.width, currentWidth, startX, endX, 0);
            Animation heightAnim = new VerticalResizeAnimation(panel, savedState.height, currentHeight, currentY, 0);
            float currentHandleX = panel.overflowButton.getX();
            // In left-to-right layout the handle moves left by the saved width minus its own
            // width; for example, a handle at 552 with saved width 800 and button width 48 gives
            // -200.
            float sliderEndX = panel.isRtl() ? currentHandleX + savedState.width - panel.overflowButton.getWidth() : currentHandleX - savedState.width + panel.overflowButton.getWidth();
            Animation handleAnim = new SlideAnimation(panel, currentHandleX, sliderEndX, currentWidth, 1);
            // Interpolators are swapped compared with collapse: here width uses resizeInterpolator
            // and height uses moveInterpolator.
            widthAnim.setInterpolator(panel.resizeInterpolator);
            widthAnim.setDuration(panel.animationDuration());
            heightAnim.setInterpolator(panel.moveInterpolator);
            heightAnim.setDuration(panel.animationDuration());
            handleAnim.setInterpolator(panel.moveInterpolator);
            handleAnim.setDuration(panel.animationDuration());
            panel.expandAnimation.getAnimations().clear();
            panel.expandAnimation.addAnimation(widthAnim);
            panel.expandAnimation.addAnimation(heightAnim);
            panel.expandAnimation.addAnimation(handleAnim);
            panel.contentView.startAnimation(panel.expandAnimation);
            panel.overflowShown = true;
            panel.mainView.animate().alpha(0.0f).withLayer().setInterpolator(panel.fadeOutInterpolator).setDuration(250).start();
            // overflowView becomes opaque at once instead of fading in.
            panel.overflowView.setAlpha(1.0f);
        }
    }
}
