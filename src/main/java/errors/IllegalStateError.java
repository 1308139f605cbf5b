/*
 * Runtime exception whose message is "Illegal state " followed by the kind, such as "Illegal state
 * 7".
 */
package errors;

/**
 * Thrown where code meets a state it has no branch for; kind tells the place, and a stack trace is
 * kept only where asked.
 */
public class IllegalStateError extends RuntimeException {
    public IllegalStateError(int kind, boolean writableStackTrace) {
        // Suppression is off, and passing false skips filling in the stack trace.
        super("Illegal state " + kind, null, false, writableStackTrace);
    }

    public IllegalStateError(int kind, Throwable cause) {
        super("Illegal state " + kind, cause);
    }
}
