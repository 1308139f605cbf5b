package androidx.recyclerview.widget;

// Stand-in for androidx's LinearLayoutManager (R8 names): the direction its RecyclerView lays the
// items out in (W0: 0 across, 1 down) and whether they start from the far end (X0).
public class LinearLayoutManager {
    public int orientation;
    public boolean reverse;
    RecyclerView list;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void W0(int orientation) {
        this.orientation = orientation;
        changed();
    }

    public void X0(boolean reverse) {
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
