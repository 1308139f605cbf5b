// Stand-in for Play services' Task implementation: lock, completion, cancellation, result, error
package i3;

import com.google.android.gms.tasks.Task;

public final class n<TResult> extends Task<TResult> {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public TResult e;
    public Exception f;
}
