/*
 * Listener for bottom-sheet slides and state changes; returning true from onStateChanged stops
 * further dispatch.
 */
package ui.sheet;

public interface SheetCallback {
    void onSlide(float offset);

    boolean onStateChanged(int newState);
}
