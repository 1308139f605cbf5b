// Stand-in for Play services' OnCompleteListener
package i3;

import com.google.android.gms.tasks.Task;

public interface c_2<T> {
    void k(Task<T> task);
}
