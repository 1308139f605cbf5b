/*
 * Argument type marker for the move-window action in AccessibilityActionCompat.
 */
package app.compat;

import commands.ActionArguments;

public abstract class MoveWindowArgsAction extends ActionArguments {
}
