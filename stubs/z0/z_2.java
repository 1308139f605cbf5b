package z0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for androidx's ItemTouchHelper.Callback (R8 names): a the cached scroll speed (-1 until
 * known), b the swipe and c the drag directions; a(holder) clears what a drag left on its view;
 * onMove moves the dragged item to the place of the one it was dragged over.
 */
public abstract class z_2 {
    public int a = -1, b, c;

    public void a(l0_2 holder) {
        holder.a.setTranslationX(0f);
        holder.a.setTranslationY(0f);
    }

    public abstract boolean onMove(RecyclerView list, l0_2 dragged, l0_2 target);

    /** Direction bits per byte: 1 up, 2 down, 4 left, 8 right, 16 start, 32 end; start and end become left or right. */
    public static int b(int flags, int layoutDirection) {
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
