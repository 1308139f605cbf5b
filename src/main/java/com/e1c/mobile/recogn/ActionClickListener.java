/*
 * Lets one listener class serve every scanner button: each button gets an instance built with its
 * own kind, and onClick forwards the click and its view to the matching CaptureActivity handler.
 */
package com.e1c.mobile.recogn;

import android.view.View;

/** The scanner's buttons; kind names the button. */
public final class ActionClickListener implements View.OnClickListener {
    public final CaptureActivity activity;
    public final int kind;

    public ActionClickListener(CaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CaptureActivity a = activity;
        switch (kind) {
            case 0: a.onSaveClick(v); break;
            case 1: a.onDiscardClick(v); break;
            case 2: a.onDoneClick(v); break;
            case 3: a.onCloseClick(v); break;
            case 4: a.onBackClick(v); break;
            case 5: a.onQuadClick(v); break;
            case 6: a.onAutoCaptureClick(v); break;
            case 7: a.onConfirmClick(v); break;
            case 8: a.onFilterClick(v); break;
            case 9: a.onMoreClick(v); break;
            case 10: a.onRotateClick(v); break;
            case 11: a.onLightClick(v); break;
            case 12: a.onDialogOverlayClick(v); break;
            case 13: a.onEditClick(v); break;
            case 14: a.onRescanPageClick(v); break;
            case 15: a.onRemovePageClick(v); break;
            case 16: a.onChangeOrderClick(v); break;
            case 17: a.onMenuCancelClick(v); break;
            // Any kind outside 0 to 17, including a negative one, reaches onCropClick, so a new
            // button needs a number not yet taken here.
            default: a.onCropClick(v); break;
        }
    }
}
