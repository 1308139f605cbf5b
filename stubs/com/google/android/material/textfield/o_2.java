// Stand-in for Material's dropdown end-icon delegate (obfuscated); h tells whether an edit text takes input
package com.google.android.material.textfield;

import android.text.InputType;
import android.widget.EditText;

public class o_2 extends p_2 {
    public static boolean h(EditText editText) {
        return editText.getInputType() != InputType.TYPE_NULL;
    }
}
