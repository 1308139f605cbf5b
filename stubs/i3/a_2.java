// Stand-in for Play services' Continuation: turns a finished task into a value
package i3;

import com.google.android.gms.tasks.Task;

public interface a_2<T, R> {
    R f(Task<T> task) throws Exception;
}
