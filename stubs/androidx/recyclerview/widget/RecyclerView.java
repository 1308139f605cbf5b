/*
 * Unlike androidx, it has no fling or smooth scroll: scrolling stops as soon as the finger lifts.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for androidx's RecyclerView: a list of items of one size, laid out one after another
 * in its LinearLayoutManager's direction. It binds only the items in view, keeps the holder that
 * showed an item for it, and recycles the others for the items that scroll in.
 */
public class RecyclerView extends ViewGroup {
    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    public OnItemTouchListener mInterceptingOnItemTouchListener;
    public ArrayList mOnChildAttachStateListeners;
    public final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<ViewHolder> shown = new ArrayList<>(), pool = new ArrayList<>();
    LinearLayoutManager layoutManager;
    Adapter adapter;
    /** Pixels scrolled past the first item; the size of one item, 0 until one is measured. */
    int scroll, itemSize;
    /** The position to bring into view at the next layout, or -1. */
    int pending = -1;
    float lastTouch;
    boolean dragging;

    /**
     * This is the only constructor; androidx also has one-argument and three-argument forms.
     */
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
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.lists.remove(this);
            for (ViewHolder holder : shown)
                this.adapter.onViewRecycled(holder);
        }
        shown.clear();
        pool.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null)
            adapter.lists.add(this);
        scroll = itemSize = 0;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void scrollToPosition(int position) {
        pending = position;
        requestLayout();
    }

    /** The holder showing the item at the position, null when it is out of view. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : shown)
            if (holder.position == position)
                return holder;
        return null;
    }

    /**
     * Decorations are only kept here, unlike androidx, which takes item offsets and drawing from
     * them.
     */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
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
        int count = adapter == null || layoutManager == null ? 0 : adapter.getItemCount();
        int size = itemSize;
        if (size > 0) {
            if (pending >= 0 && pending * size < scroll)
                scroll = pending * size;
            else if (pending >= 0 && (pending + 1) * size > scroll + along)
                scroll = (pending + 1) * size - along;
            scroll = Math.max(0, Math.min(scroll, count * size - along));
            pending = -1;
        }
        ArrayList<ViewHolder> old = new ArrayList<>(shown);
        shown.clear();
        removeAllViewsInLayout();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), full = MeasureSpec.makeMeasureSpec(across, MeasureSpec.EXACTLY);
        for (int position = size > 0 ? scroll / size : 0; position < count && (size == 0 || position * size < scroll + along); position++) {
            View view = take(position, old).itemView;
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
        for (ViewHolder holder : old) {
            adapter.onViewRecycled(holder);
            pool.add(holder);
        }
        return learnt;
    }

    /** The holder for an item, bound to it: the one that showed it, else a recycled or a new one. */
    private ViewHolder take(int position, ArrayList<ViewHolder> old) {
        long id = adapter.getItemId(position);
        ViewHolder holder = null;
        for (ViewHolder o : old)
            if (adapter.hasStableIds ? o.id == id : o.position == position)
                holder = o;
        // Every holder is created with view type 0, and one pool serves all items, unlike
        // androidx, which asks getItemViewType and pools holders by type.
        if (holder != null)
            old.remove(holder);
        else
            holder = pool.isEmpty() ? adapter.onCreateViewHolder(this, 0) : pool.remove(pool.size() - 1);
        holder.position = position;
        holder.id = id;
        adapter.onBindViewHolder(holder, position);
        shown.add(holder);
        return holder;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                mInterceptingOnItemTouchListener = listener;
                return true;
            }
        }
        return scrollBy(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mInterceptingOnItemTouchListener != null) {
            mInterceptingOnItemTouchListener.onTouchEvent(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                mInterceptingOnItemTouchListener = null;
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

    /**
     * Stand-in for RecyclerView.Adapter: the list asks it for the item count, an item's id, and to
     * create, bind and recycle holders; a change it is told of lays its lists out again.
     */
    public abstract static class Adapter {
        /** The lists that show this adapter. */
        final ArrayList<RecyclerView> lists = new ArrayList<>();
        boolean hasStableIds;

        public abstract int getItemCount();

        /**
         * This is abstract here, unlike androidx, where it defaults to NO_ID (-1).
         */
        public abstract long getItemId(int position);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public void onViewRecycled(ViewHolder holder) {
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        /**
         * Every notify call here lays out all the items again with no animation; androidx updates
         * only the named items and animates them.
         */
        public final void notifyItemChanged(int position) {
            changed();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            changed();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            changed();
        }

        /**
         * This never checks its lists, unlike androidx, which throws IllegalStateException once
         * observers are registered.
         */
        public void setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
        }

        void changed() {
            for (RecyclerView list : lists)
                list.requestLayout();
        }
    }

    /** Stand-in for RecyclerView.ViewHolder: itemView is the item's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;
        public long id = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Stand-in for RecyclerView.OnItemTouchListener: takes a gesture from the list. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event);

        void onTouchEvent(RecyclerView list, MotionEvent event);
    }

    /** Stand-in for RecyclerView.ItemDecoration. */
    public abstract static class ItemDecoration {
    }

    /** Stand-in for RecyclerView.ItemAnimator; the list shows changes at once. */
    public abstract static class ItemAnimator {
    }
}
