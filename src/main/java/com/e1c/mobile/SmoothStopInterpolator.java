package com.e1c.mobile;

import android.view.animation.Interpolator;

/**
 * Exponential interpolator based on powers of 100: it starts slowly and
 * accelerates towards the end, mapping 0 to 0 and 1 to 1.
 */
public final class SmoothStopInterpolator implements Interpolator
{
	/** Normalisation factor that maps the exponential expression onto {@code [0, 1]}. */
	public static final float NORMALIZER = 1.0F / (float)(1.0 - Math.pow(100, -1.0F));

	@Override
	public float getInterpolation(float time)
	{
		// For example, at time 0.5: 100^-0.5 = 0.1, so the result is 1 - 0.9 × 1.0101 ≈ 0.091.
		return 1.0F - (float)(1.0 - Math.pow(100, -(1.0F - time))) * NORMALIZER;
	}
}
