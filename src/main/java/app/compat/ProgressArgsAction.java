/*
 * Argument type marker for the set-progress action in AccessibilityActionCompat.
 */
package app.compat;

import commands.ActionArguments;

public abstract class ProgressArgsAction extends ActionArguments {
}
