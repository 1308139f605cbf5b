/*
 * Single-method callback that receives the Throwable describing a failure.
 */
package tasks;

public interface FailureCallback {
    void onFailure(Throwable error);
}
