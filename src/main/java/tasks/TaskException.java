/*
 * Checked Exception subtype with no fields or constructors of its own.
 */
package tasks;

public final class TaskException extends Exception {
}
