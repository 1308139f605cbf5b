/*
 * Reacts to touch exploration turning on or off by changing whether a view held by the
 * MapController's owner is important for accessibility. The listener holds only the delegate and
 * compares and hashes through it, so two listeners wrapping equal delegates are interchangeable.
 */
package app.compat;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.o_2;
import com.google.android.material.textfield.p_2;

import map.listener.MapController;

public final class TouchExplorationListener implements android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener {
    public final MapController delegate;

    public TouchExplorationListener(MapController delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TouchExplorationListener && this.delegate.equals(((TouchExplorationListener) other).delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // owner must be an o_2 instance, or this cast throws ClassCastException.
        p_2 helper = (o_2) this.delegate.owner;
        TextInputLayout layout = helper.a;
        if (layout != null) {
            // The layout's edit text must be an AutoCompleteTextView, or this cast throws.
            AutoCompleteTextView editText = (AutoCompleteTextView) layout.getEditText();
            // Nothing changes while the layout has no edit text or o_2.h returns true for it.
            if (editText != null && !o_2.h(editText)) {
                int importance;
                // Exploration on hides helper.c from accessibility and off makes it important
                // again; for example, enabled true sets IMPORTANT_FOR_ACCESSIBILITY_NO.
                if (enabled) {
                    importance = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
                } else {
                    importance = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                }

                helper.c.setImportantForAccessibility(importance);
            }
        }

    }
}
