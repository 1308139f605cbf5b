// Stand-in for HMS tasks' OnSuccessListener: receives a task's result.
package listeners;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
