// Stand-in for Play services' RuntimeExecutionException: a task's stored failure
package i3;

public final class f_2 extends RuntimeException {
    public f_2(Throwable cause) {
        super(cause);
    }
}
