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
 * A selected holder follows the finger along the list and, dragged over half of a neighbour, takes
 * its place through the callback's onMove; lifting the finger lets it go.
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
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            } else if (selected != null) {
                onTouchEvent(list, event);
            }
            return selected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView list, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                p(null, 0);
            else if (action == MotionEvent.ACTION_MOVE && selected != null)
                drag(event);
        }
    };
    /** The holder being dragged, and the state it was selected with. */
    public l0_2 selected;
    public int state;
    /** Where the finger would be had the dragged item not moved. */
    float startX, startY;

    public A_2(z_2 callback) {
        m = callback;
    }

    public void p(l0_2 holder, int state) {
        if (selected != null) {
            m.a(selected);
        }
        selected = holder;
        this.state = state;
        if (holder != null) {
            holder.a.setTag(0x7f0a024f, holder.a.getElevation());
            holder.a.setElevation(holder.a.getElevation() + 8f);
        }
    }

    void drag(MotionEvent event) {
        View view = selected.a;
        boolean vertical = r.getLayoutManager().orientation == 1;
        h = event.getX() - startX;
        i = event.getY() - startY;
        float moved = vertical ? i : h;
        int size = vertical ? view.getHeight() : view.getWidth(), step = moved > size / 2f ? 1 : moved < -size / 2f ? -1 : 0;
        l0_2 target = step == 0 ? null : r.findViewHolderForAdapterPosition(selected.position + step);
        if (target != null && m.onMove(r, selected, target)) {
            target.position = selected.position;
            selected.position += step;
            if (vertical)
                startY += step * size;
            else
                startX += step * size;
        }
        view.setTranslationX(vertical ? 0 : event.getX() - startX);
        view.setTranslationY(vertical ? event.getY() - startY : 0);
    }
}
