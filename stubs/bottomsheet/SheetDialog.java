// Stand-in for Material's bottom-sheet dialog under its renamed name: a plain dialog
package bottomsheet;

import android.app.Dialog;
import android.content.Context;

public class SheetDialog extends Dialog {
    public SheetDialog(Context context) {
        super(context);
    }
}
