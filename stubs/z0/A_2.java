package z0;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for androidx's ItemTouchHelper (R8 names): m the callback, r the list it works on, t
 * the velocity tracker, h and i the drag's offset, f and g the swipe speeds, q the touch slop, p
 * the running recover animations, w the view drawn over, x and y the gesture detector and its
 * listener, z the item touch listener it puts on the list; p(holder, state) selects the holder.
 */
public class A_2 {
    public final z_2 m;
    public RecyclerView r;
    public VelocityTracker t;
    public float h, i, f, g;
    public int q;
    public final ArrayList p = new ArrayList();
    public View w;
    public R.k_2 x;
    public y_2 y;
    public final w_2 z = new w_2() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView list, MotionEvent event) {
        }
    };
    /** The holder being dragged, and the state it was selected with. */
    public l0_2 selected;
    public int state;

    public A_2(z_2 callback) {
        m = callback;
    }

    public void p(l0_2 holder, int state) {
        selected = holder;
        this.state = state;
    }
}
