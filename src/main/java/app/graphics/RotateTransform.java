package app.graphics;

import shape.Transform;

public final class RotateTransform extends Transform {

    @Override
    public final void transform(PathBuilder path, float interpolation, float radius) {
        // Straight cut across the 90-degree corner
        path.begin(radius * interpolation, 180.0f, 90.0f);
        // sin(90°) = 1 and sin(0°) = 0, so the line ends at (radius*interpolation, 0). For example
        // interpolation = 2, radius = 3 gives (6, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * radius * interpolation), (float) (Math.sin(Math.toRadians(0.0f)) * radius * interpolation));
    }
}
