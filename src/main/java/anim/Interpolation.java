/*
 * Holds one static linear step: interpolate(5, 3, 0.5, 3) is 3 + 2 × 0.5 = 4.
 */
package anim;

public final class Interpolation {
	/** Linear interpolation: c at t = 0, moving by a - b as t grows by 1 (from b to a when c is b). */
	public static float interpolate(float a, float b, float t, float c) {
		return c + (a - b) * t;
	}
}
