package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for action id 2097152 in AccessibilityActionCompat.
 */
public abstract class ExtraArgsAction extends ActionArguments {
}
