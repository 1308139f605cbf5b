package z0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for androidx's RecyclerView.Adapter (R8 names): a() the item count, b(position) an
 * item's id, f(holder, position) binds, h(parent, viewType) creates a holder, i(holder) is told of
 * a recycled one; d() all items changed, e(position) one changed, j() the ids are stable. a holds
 * the lists that show this adapter, told of items inserted (e) and removed (f).
 */
public abstract class N_2 {
    public final Lists a = new Lists();
    public boolean stableIds;

    public abstract int a();

    public abstract long b(int position);

    public abstract void f(l0_2 holder, int position);

    public abstract l0_2 h(ViewGroup parent, int viewType);

    public void i(l0_2 holder) {
    }

    public final void d() {
        a.changed();
    }

    public final void e(int position) {
        a.changed();
    }

    public final void j() {
        stableIds = true;
    }

    public static final class Lists extends ArrayList<RecyclerView> {
        public void e(int start, int count) {
            changed();
        }

        public void f(int start, int count) {
            changed();
        }

        void changed() {
            for (RecyclerView list : this)
                list.requestLayout();
        }
    }
}
