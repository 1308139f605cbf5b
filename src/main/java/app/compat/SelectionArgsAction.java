package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for action ids 1024 and 2048 in AccessibilityActionCompat.
 */
public abstract class SelectionArgsAction extends ActionArguments {
}
