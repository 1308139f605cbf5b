package com.e1c.mobile;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Width animation of the {@link SlidingPanel} that also repositions the panel and
 * its two pages on every frame.
 * <p>
 * The panel width goes from {@code toSize} to {@code fromSize}. When the panel is
 * anchored on the left it stays at {@code startX}; otherwise its right edge stays at
 * {@code endX}. {@code mode} selects which page is aligned to which size.
 */
public final class HorizontalSlideAnimation extends Animation
{
	public final int mode;
	public final SlidingPanel host;
	public final int fromSize;
	public final int toSize;
	public final float startX;
	public final float endX;

	public HorizontalSlideAnimation(SlidingPanel host, int fromSize, int toSize, float startX, float endX, int mode)
	{
		this.mode = mode;
		this.host = host;
		this.fromSize = fromSize;
		this.toSize = toSize;
		this.startX = startX;
		this.endX = endX;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t)
	{
		switch (mode)
		{
			case 0 -> // first page aligned to toSize, second page to fromSize
			{
				// Width moves linearly from toSize at t=0 to fromSize at t=1, and the cast
				// truncates. For example, toSize 200, fromSize 400 and t 0.5 give 300.
				SlidingPanel.setSize(host.contentView, toSize + (int) ((float) (fromSize - toSize) * interpolatedTime), host.contentView.getLayoutParams().height);
				if (host.isAnchoredLeft())
				{
					host.contentView.setX(startX);
					host.mainView.setX(0);
					host.overflowView.setX(0);
				}
				else
				{
					// x = endX - width keeps the right edge at endX while the width changes. Each
					// page is then shifted so that its right edge meets the panel's.
					host.contentView.setX(endX - host.contentView.getWidth());
					host.mainView.setX(host.contentView.getWidth() - toSize);
					host.overflowView.setX(host.contentView.getWidth() - fromSize);
				}
			}
			default -> // first page aligned to fromSize, second page to toSize
			{
				SlidingPanel.setSize(host.contentView, toSize + (int) ((float) (fromSize - toSize) * interpolatedTime), host.contentView.getLayoutParams().height);
				if (host.isAnchoredLeft())
				{
					host.contentView.setX(startX);
					host.mainView.setX(0);
					host.overflowView.setX(0);
				}
				else
				{
					// Same as mode 0 except that the two pages' sizes are swapped.
					host.contentView.setX(endX - host.contentView.getWidth());
					host.mainView.setX(host.contentView.getWidth() - fromSize);
					host.overflowView.setX(host.contentView.getWidth() - toSize);
				}
			}
		}
	}
}
