// Stand-in for Play services' OnCompleteListener: told when a task completes.
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteListener {
    void onTaskComplete(Task<?> task);
}
