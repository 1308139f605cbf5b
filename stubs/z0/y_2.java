package z0;

import android.view.GestureDetector;

// Stand-in for androidx's ItemTouchHelper gesture listener (R8 names): a while it listens.
public class y_2 extends GestureDetector.SimpleOnGestureListener {
    public final A_2 helper;
    public boolean a = true;

    public y_2(A_2 helper) {
        this.helper = helper;
    }
}
