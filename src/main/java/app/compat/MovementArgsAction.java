package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for the movement granularity actions in AccessibilityActionCompat.
 */
public abstract class MovementArgsAction extends ActionArguments {
}
