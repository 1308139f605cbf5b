/*
 * Mutable holder for a Matrix, a boolean flag and an angle.
 */
package com.e1c.mobile;

import android.graphics.Matrix;

public final class TransformState
{
	public Matrix matrix;
	public boolean flag;
	public float angle;
}
