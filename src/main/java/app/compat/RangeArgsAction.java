package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for action id 131072 in AccessibilityActionCompat.
 */
public abstract class RangeArgsAction extends ActionArguments {
}
