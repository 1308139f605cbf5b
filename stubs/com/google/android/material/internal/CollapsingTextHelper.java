// Stand-in for Material's CollapsingTextHelper: k sets the typeface and tells whether it changed;
// recalculate recalculates the text layout.
package com.google.android.material.internal;

import android.graphics.Typeface;

public class CollapsingTextHelper {
    public Typeface typeface;
    public int layouts;

    public boolean k(Typeface typeface) {
        if (typeface == this.typeface)
            return false;
        this.typeface = typeface;
        return true;
    }

    /**
     * Only counts calls in layouts; no text is measured here.
     */
    public void recalculate(boolean forceRecalculate) {
        layouts++;
    }
}
