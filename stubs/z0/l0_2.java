package z0;

import android.view.View;

// Stand-in for androidx's RecyclerView.ViewHolder (R8 names): a is the item's view.
public class l0_2 {
    public final View a;
    public int position = -1;
    public long id = -1;

    public l0_2(View itemView) {
        a = itemView;
    }

    public final int getAdapterPosition() {
        return position;
    }
}
