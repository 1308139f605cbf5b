// Stand-in for androidx.core's AccessibilityViewCommand: what a view does for an action
package app.compat;

import android.view.View;

import commands.ActionArguments;

public interface ViewCommand {
    boolean perform(View view, ActionArguments arguments);
}
