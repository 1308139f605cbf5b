package app.graphics;

import shape.Transform;

public final class RotateTransform extends Transform {

    @Override
    public final void transform(PathBuilder path, float f, float f2) {
        // Straight cut across the 90-degree corner
        path.begin(f2 * f, 180.0f, 90.0f);
        // sin(90°) = 1 and sin(0°) = 0, so the line ends at (f2*f, 0). For example f = 2, f2 = 3
        // gives (6, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * f2 * f), (float) (Math.sin(Math.toRadians(0.0f)) * f2 * f));
    }
}
