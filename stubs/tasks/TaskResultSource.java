// Stand-in for Play services' TaskCompletionSource as a remote call sees it
package tasks;

public class TaskResultSource {
    public boolean done;
    public Object result;

    /**
     * A second setResult overwrites the first here; TaskCompletionSource.setResult throws once the
     * task is complete.
     */
    public void setResult(Object value) {
        result = value;
        done = true;
    }
}
