package com.sdkit.welritec.paylibnative.ui.common.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

// Stand-in for the payments SDK's button: a frame around its label.
public class WelritecButton extends FrameLayout {
    private final TextView label;

    public WelritecButton(Context context) {
        super(context);
        addView(label = new TextView(context));
    }

    public static TextView s(WelritecButton button) {
        return button.label;
    }
}
