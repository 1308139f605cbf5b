// Stand-in for Material's bottom-sheet behavior: E (obfuscated setState) moves the sheet to a state
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    /** 3 expanded, 4 collapsed, 5 hidden. */
    public int state = 4;

    public void E(int state) {
        this.state = state;
    }
}
