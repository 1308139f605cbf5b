/*
 * A checked exception carrying only a message and no cause.
 */
package app.appset;

/**
 * The app set ID could not be stored.
 */
public class AppSetException extends Exception {
    public AppSetException(String message) {
        super(message);
    }
}
