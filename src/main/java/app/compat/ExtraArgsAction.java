package app.compat;

import commands.ActionArguments;

/**
 * Argument type marker for ACTION_SET_TEXT in AccessibilityActionCompat.
 */
public abstract class ExtraArgsAction extends ActionArguments {
}
