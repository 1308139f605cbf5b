package z0;

import android.animation.ValueAnimator;

// Stand-in for androidx's ItemTouchHelper.RecoverAnimation (R8 names): g brings holder e back.
public class x_2 {
    public final ValueAnimator g;
    public final l0_2 e;

    public x_2(l0_2 holder, ValueAnimator animator) {
        e = holder;
        g = animator;
    }
}
