package z0;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for androidx's RecyclerView.OnItemTouchListener (R8 name): takes a gesture from the list.
public interface w_2 {
    boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event);

    void onTouchEvent(RecyclerView list, MotionEvent event);
}
