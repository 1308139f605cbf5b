// Stand-in for an SDK's unchecked error that wraps its cause, by kind (12: a remote map call failed).
package errors;

public class IllegalStateError extends RuntimeException {
    public final int kind;

    public IllegalStateError(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
