// Stand-in for Play services' Task under a renamed name: a result or an error, and the listeners
// told once it ends
package async;

import java.util.ArrayList;
import java.util.List;

public class ResultTask {
    public interface Listener {
        void onComplete(ResultTask task);
    }

    public boolean complete;
    public Object result;
    public Exception error;
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Listeners run on the thread that adds them or ends the task, unlike Play services' Task,
     * which calls a plain completion listener on the main thread.
     */
    public ResultTask addListener(Listener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    void finish(Object result, Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.error = error;
        }
        for (Listener listener : listeners) {
            listener.onComplete(this);
        }
    }
}
