/*
 * Immutable pairing of one CompletionCallback with an Executor, both final fields assigned only by
 * the constructor.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ExecutorListener {
    public final CompletionCallback listener;
    public final Executor executor;

    public ExecutorListener(CompletionCallback completionCallback, Executor executor) {
        this.listener = completionCallback;
        this.executor = executor;
    }
}
