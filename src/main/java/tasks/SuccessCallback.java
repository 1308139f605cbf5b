/*
 * Single-method callback that receives an untyped result object on success.
 */
package tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
