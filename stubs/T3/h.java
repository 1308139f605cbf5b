package T3;

// Stand-in for a task completion source (obfuscated): i sets the result, j the failure.
public class h<T> {
    public T a;
    public Exception b;

    /**
     * Overwrites silently; Play services' setResult throws once the task is complete.
     */
    public void i(T result) {
        a = result;
    }

    public void j(Exception error) {
        b = error;
    }
}
