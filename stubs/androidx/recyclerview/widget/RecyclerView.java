package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

import z0.A_2;
import z0.N_2;
import z0.l0_2;
import z0.l_2;
import z0.w_2;

/**
 * Stand-in for androidx's RecyclerView: a list of items of one size, laid out one after another
 * in its LinearLayoutManager's direction. It binds only the items in view, keeps the holder that
 * showed an item for it, and recycles the others for the items that scroll in. R8 names: l0
 * scrollToPosition, m/g0 add/remove an item decoration, q the item touch listeners, r the one
 * that took the gesture, C the child attach listeners.
 */
public class RecyclerView extends ViewGroup {
    public final ArrayList q = new ArrayList();
    public w_2 r;
    public ArrayList C;
    public final ArrayList<A_2> decorations = new ArrayList<>();
    final ArrayList<l0_2> shown = new ArrayList<>(), pool = new ArrayList<>();
    LinearLayoutManager layoutManager;
    N_2 adapter;
    /** Pixels scrolled past the first item; the size of one item, 0 until one is measured. */
    int scroll, itemSize;
    /** The position to bring into view at the next layout, or -1. */
    int pending = -1;
    float lastTouch;
    boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        layoutManager = layout;
        layout.list = this;
        itemSize = 0;
        requestLayout();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Item sizes never change the list's own size here. */
    public void setHasFixedSize(boolean fixed) {
    }

    /** Changes show at once. */
    public void setItemAnimator(l_2 animator) {
    }

    public void setAdapter(N_2 adapter) {
        if (this.adapter != null) {
            this.adapter.a.remove(this);
            for (l0_2 holder : shown)
                this.adapter.i(holder);
        }
        shown.clear();
        pool.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null)
            adapter.a.add(this);
        scroll = itemSize = 0;
        requestLayout();
    }

    public N_2 getAdapter() {
        return adapter;
    }

    public void l0(int position) {
        pending = position;
        requestLayout();
    }

    /** The holder showing the item at the position, null when it is out of view. */
    public l0_2 findViewHolderForAdapterPosition(int position) {
        for (l0_2 holder : shown)
            if (holder.position == position)
                return holder;
        return null;
    }

    public void m(A_2 decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void g0(A_2 decoration) {
        decorations.remove(decoration);
        invalidate();
    }

    boolean vertical() {
        return layoutManager != null && layoutManager.orientation == 1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (fill())
            fill();
    }

    /** Places the items in view; true when it learnt the item size, so that they go in again. */
    private boolean fill() {
        boolean vertical = vertical(), learnt = false;
        int along = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int across = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int count = adapter == null || layoutManager == null ? 0 : adapter.a();
        int size = itemSize;
        if (size > 0) {
            if (pending >= 0 && pending * size < scroll)
                scroll = pending * size;
            else if (pending >= 0 && (pending + 1) * size > scroll + along)
                scroll = (pending + 1) * size - along;
            scroll = Math.max(0, Math.min(scroll, count * size - along));
            pending = -1;
        }
        ArrayList<l0_2> old = new ArrayList<>(shown);
        shown.clear();
        removeAllViewsInLayout();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), full = MeasureSpec.makeMeasureSpec(across, MeasureSpec.EXACTLY);
        for (int position = size > 0 ? scroll / size : 0; position < count && (size == 0 || position * size < scroll + along); position++) {
            View view = take(position, old).a;
            LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams();
            addViewInLayout(view, -1, params, true);
            view.measure(getChildMeasureSpec(vertical ? full : free, 0, params.width), getChildMeasureSpec(vertical ? free : full, 0, params.height));
            if (size == 0) {
                size = itemSize = Math.max(1, vertical ? view.getMeasuredHeight() : view.getMeasuredWidth());
                learnt = true;
            }
            int at = position * size - scroll;
            if (layoutManager.reverse)
                at = along - at - size;
            int x = getPaddingLeft() + (vertical ? 0 : at), y = getPaddingTop() + (vertical ? at : 0);
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
        for (l0_2 holder : old) {
            adapter.i(holder);
            pool.add(holder);
        }
        return learnt;
    }

    /** The holder for an item, bound to it: the one that showed it, else a recycled or a new one. */
    private l0_2 take(int position, ArrayList<l0_2> old) {
        long id = adapter.b(position);
        l0_2 holder = null;
        for (l0_2 o : old)
            if (adapter.stableIds ? o.id == id : o.position == position)
                holder = o;
        if (holder != null)
            old.remove(holder);
        else
            holder = pool.isEmpty() ? adapter.h(this, 0) : pool.remove(pool.size() - 1);
        holder.position = position;
        holder.id = id;
        adapter.f(holder, position);
        shown.add(holder);
        return holder;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (Object listener : q) {
            if (((w_2) listener).onInterceptTouchEvent(this, event)) {
                r = (w_2) listener;
                return true;
            }
        }
        return scrollBy(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (r != null) {
            r.onTouchEvent(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                r = null;
        } else {
            scrollBy(event);
        }
        return true;
    }

    /** Follows a finger along the list; true once it moved further than a tap. */
    private boolean scrollBy(MotionEvent event) {
        float at = vertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = at;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float moved = lastTouch - at;
                if (!dragging && Math.abs(moved) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    return false;
                dragging = true;
                lastTouch = at;
                scroll += (int) (layoutManager != null && layoutManager.reverse ? -moved : moved);
                requestLayout();
                return true;
            default:
                dragging = false;
                return false;
        }
    }
}
