/*
 * Argument type marker for the scroll-to-position action in AccessibilityActionCompat.
 */
package app.compat;

import commands.ActionArguments;

public abstract class ScrollToArgsAction extends ActionArguments {
}
