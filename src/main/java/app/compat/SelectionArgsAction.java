package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for the HTML element actions in AccessibilityActionCompat.
 */
public abstract class SelectionArgsAction extends ActionArguments {
}
