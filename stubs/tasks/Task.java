// Stand-in for an SDK's task base class: a Runnable that its dispatcher runs; as the RuStore core's
// task, a result that completion listeners wait for.
package tasks;

import java.util.concurrent.Executor;

public class Task<T> extends task.PendingTask implements Runnable {
    @Override
    public void run() {
    }

    public Task<T> addListener(CompletionCallback listener, Executor executor) {
        addOnCompletionListener(listener, executor);
        return this;
    }
}
