// Stand-in for Material's bottom-sheet callback under its renamed name
package bottomsheet;

import android.view.View;

public abstract class SheetListener {
    public abstract void onSlide(View bottomSheet, float slideOffset);

    public abstract void onStateChanged(View bottomSheet, int newState);
}
