// Stand-in for the store SDK's base error: a message, the request's details and a cause
package core;

public class BaseError extends RuntimeException {
    public final String details;

    public BaseError(String message, String details, Throwable cause) {
        super(message, cause);
        this.details = details;
    }
}
