// Stand-in for HMS tasks' Task: a finished task tells each listener as it is added.
package hmstasks;

import listeners.SuccessListener;

public final class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception error) {
        return new Task<>(null, error);
    }

    public Task<T> addOnSuccessListener(SuccessListener<? super T> listener) {
        // Calls it at once on this thread; HMS tasks use the main thread.
        if (error == null)
            listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(FailureCallback listener) {
        if (error != null)
            listener.onFailure(error);
        return this;
    }
}
