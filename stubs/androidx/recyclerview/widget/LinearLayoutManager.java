/*
 * Unlike androidx, the constructor takes only an orientation and no Context.
 */
package androidx.recyclerview.widget;

// Stand-in for androidx's LinearLayoutManager: the direction its RecyclerView lays the items out
// in (0 across, 1 down) and whether they start from the far end.
public class LinearLayoutManager {
    public int orientation;
    public boolean reverse;
    RecyclerView list;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        changed();
    }

    public void setReverseLayout(boolean reverse) {
        this.reverse = reverse;
        changed();
    }

    private void changed() {
        if (list != null) {
            list.itemSize = 0;
            list.requestLayout();
        }
    }
}
