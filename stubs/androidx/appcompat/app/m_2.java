package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.tasks2.DispatchTask;

// Stand-in for appcompat's SerialExecutor (obfuscated): runs the tasks one after another on executor.
public class m_2 implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public m_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new DispatchTask(this, 11, task));
        if (active == null)
            scheduleNext();
    }

    /** Starts the next task. */
    public synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null)
            executor.execute(active);
    }
}
