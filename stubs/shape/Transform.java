// Stand-in for Material's corner treatment and the ShapePath it draws into
package shape;

import android.graphics.Path;

public abstract class Transform {
    public abstract void transform(PathBuilder path, float interpolation, float radius);

    public static class PathBuilder {
        public final Path path = new Path();

        public void begin(float startY, float startAngle, float sweepAngle) {
            path.reset();
            path.moveTo(0f, startY);
        }

        public void lineTo(float x, float y) {
            path.lineTo(x, y);
        }
    }
}
