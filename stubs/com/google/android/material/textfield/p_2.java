// Stand-in for Material's end-icon delegate (obfuscated): its text input layout (a) and end icon (c)
package com.google.android.material.textfield;

import android.view.View;

public class p_2 {
    public TextInputLayout a;
    public View c;
}
