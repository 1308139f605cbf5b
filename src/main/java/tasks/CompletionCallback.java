package tasks;

/* Called once a task has finished, whether it succeeded or not. */
public interface CompletionCallback {
    /**
     * Single-method interface, so it can be supplied as a lambda.
     */
    void onComplete(Throwable error);
}
