// Stand-in for Material's CollapsingTextHelper (renamed): k sets the typeface and tells whether it
// changed; i recalculates the text layout.
package com.google.android.material.internal;

import android.graphics.Typeface;

public class b_2 {
    public Typeface typeface;
    public int layouts;

    public boolean k(Typeface typeface) {
        if (typeface == this.typeface)
            return false;
        this.typeface = typeface;
        return true;
    }

    public void i(boolean force) {
        layouts++;
    }
}
