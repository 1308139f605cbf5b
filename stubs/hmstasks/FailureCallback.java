// Stand-in for HMS tasks' OnFailureListener.
package hmstasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
