package com.e1c.mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation listener used by {@link SlidingPanel} that dismisses the panel's popup
 * when the animation ends. In mode {@code 0} it also removes all views from the panel.
 */
public final class DismissAnimationListener extends AnimatorListenerAdapter
{
	public final SlidingPanel host;
	public final int mode;

	public DismissAnimationListener(SlidingPanel host, int mode)
	{
		this.mode = mode;
		this.host = host;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Every mode dismisses the popup. Only mode 0 also empties host.contentView, and it does so
		// after the dismiss.
		switch (mode)
		{
			case 0 ->
			{
				host.popup.dismiss();
				host.contentView.removeAllViews();
			}
			default ->
			{
				host.popup.dismiss();
			}
		}
	}
}
