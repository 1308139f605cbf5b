package com.e1c.mobile;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animation of the {@link SlidingPanel}: the panel height goes from
 * {@code toSize} to {@code fromSize}. If the panel is anchored at the bottom
 * ({@code host.anchoredBottom}), its Y position is recomputed from {@code baseY}
 * on every frame.
 */
public final class VerticalResizeAnimation extends Animation
{
	public final int mode;
	public final SlidingPanel host;
	public final int fromSize;
	public final int toSize;
	public final float baseY;

	public VerticalResizeAnimation(SlidingPanel host, int fromSize, int toSize, float baseY, int mode)
	{
		this.mode = mode;
		this.host = host;
		this.fromSize = fromSize;
		this.toSize = toSize;
		this.baseY = baseY;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t)
	{
		switch (mode)
		{
			case 0 -> // Y offset relative to the initial height
			{
				// Height is interpolated as in the horizontal animation: toSize at t=0, fromSize
				// at t=1.
				SlidingPanel.setSize(host.contentView, host.contentView.getLayoutParams().width, toSize + (int) ((float) (fromSize - toSize) * interpolatedTime));
				if (host.anchoredBottom)
				{
					// At height toSize, Y equals baseY. Growing by 50 moves the top up by 50.
					host.contentView.setY(baseY - (float) (host.contentView.getHeight() - toSize));
					SlidingPanel.updateLayout(host);
				}
			}
			default -> // Y offset relative to the current height
			{
				SlidingPanel.setSize(host.contentView, host.contentView.getLayoutParams().width, toSize + (int) ((float) (fromSize - toSize) * interpolatedTime));
				if (host.anchoredBottom)
				{
					// The bottom edge stays at baseY because Y is baseY minus the whole current
					// height. updateLayout runs after every move.
					host.contentView.setY(baseY - (float) host.contentView.getHeight());
					SlidingPanel.updateLayout(host);
				}
			}
		}
	}
}
