package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;

/**
 * Stand-in for androidx's ItemTouchHelper: mDx and mDy the drag's offset, mSwipeEscapeVelocity
 * and mMaxSwipeVelocity the swipe speeds, mSlop the touch slop, mOverdrawChild the view drawn
 * over; select(holder, state) selects the holder. A selected holder follows the finger along the
 * list and, dragged over half of a neighbour, takes its place through the callback's onMove;
 * lifting the finger lets it go.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int ACTION_STATE_DRAG = 2;

    public final Callback mCallback;
    public RecyclerView mRecyclerView;
    public VelocityTracker mVelocityTracker;
    public float mDx, mDy, mSwipeEscapeVelocity, mMaxSwipeVelocity;
    public int mSlop;
    public final ArrayList mRecoverAnimations = new ArrayList();
    public View mOverdrawChild;
    public GestureDetectorCompat mGestureDetector;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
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
            // On release the view drops back at once here; androidx first animates it back to its
            // place.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                select(null, 0);
            else if (action == MotionEvent.ACTION_MOVE && selected != null)
                drag(event);
        }
    };
    /** The holder being dragged, and the state it was selected with. */
    public RecyclerView.ViewHolder selected;
    public int state;
    /** Where the finger would be had the dragged item not moved. */
    float startX, startY;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void select(RecyclerView.ViewHolder holder, int state) {
        // Unlike androidx, select never calls the callback's onSelectedChanged, and drag does not
        // look at the state, so a swipe moves like a drag.
        if (selected != null) {
            mCallback.clearView(mRecyclerView, selected);
        }
        selected = holder;
        this.state = state;
        if (holder != null) {
            holder.itemView.setTag(0x7f0a024f, holder.itemView.getElevation());
            holder.itemView.setElevation(holder.itemView.getElevation() + 8f);
        }
    }

    void drag(MotionEvent event) {
        View view = selected.itemView;
        boolean vertical = mRecyclerView.getLayoutManager().orientation == 1;
        mDx = event.getX() - startX;
        mDy = event.getY() - startY;
        float moved = vertical ? mDy : mDx;
        int size = vertical ? view.getHeight() : view.getWidth(), step = moved > size / 2f ? 1 : moved < -size / 2f ? -1 : 0;
        RecyclerView.ViewHolder target = step == 0 ? null : mRecyclerView.findViewHolderForAdapterPosition(selected.position + step);
        if (target != null && mCallback.onMove(mRecyclerView, selected, target)) {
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

    /**
     * Stand-in for ItemTouchHelper.Callback, with SimpleCallback's fields: mCachedMaxScrollSpeed
     * (-1 until known), mDefaultSwipeDirs and mDefaultDragDirs; clearView clears what a drag left
     * on the holder's view; onMove moves the dragged item to the place of the one it was dragged
     * over.
     */
    public abstract static class Callback {
        public int mCachedMaxScrollSpeed = -1, mDefaultSwipeDirs, mDefaultDragDirs;

        public void clearView(RecyclerView list, RecyclerView.ViewHolder holder) {
            // Unlike androidx, the elevation raised in select is not restored from the tag here,
            // so the view stays raised after release.
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
        }

        public abstract boolean onMove(RecyclerView list, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target);

        /** Direction bits per byte: 1 up, 2 down, 4 left, 8 right, 16 start, 32 end; start and end become left or right. */
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
            int absolute = flags & ~0x303030;
            for (int shift = 0; shift <= 16; shift += 8) {
                if ((flags >> shift & 16) != 0)
                    absolute |= (rtl ? 8 : 4) << shift;
                if ((flags >> shift & 32) != 0)
                    absolute |= (rtl ? 4 : 8) << shift;
            }
            return absolute;
        }
    }

    /** Stand-in for ItemTouchHelper.RecoverAnimation: mValueAnimator brings mViewHolder back. */
    public static class RecoverAnimation {
        public final ValueAnimator mValueAnimator;
        public final RecyclerView.ViewHolder mViewHolder;

        public RecoverAnimation(RecyclerView.ViewHolder holder, ValueAnimator animator) {
            mViewHolder = holder;
            mValueAnimator = animator;
        }
    }

    /** Stand-in for the helper's gesture listener: mShouldReactToLongPress while it listens. */
    public static class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final ItemTouchHelper helper;
        public boolean mShouldReactToLongPress = true;

        public ItemTouchHelperGestureListener(ItemTouchHelper helper) {
            this.helper = helper;
        }
    }
}
