package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for action ids 256 and 512 in AccessibilityActionCompat.
 */
public abstract class MovementArgsAction extends ActionArguments {
}
