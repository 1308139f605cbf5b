package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for ACTION_SET_SELECTION in AccessibilityActionCompat.
 */
public abstract class RangeArgsAction extends ActionArguments {
}
