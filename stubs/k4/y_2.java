// Stand-in for Firebase Messaging's service bind request, finished through its completion source
package k4;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class y_2 {
    public final TaskCompletionSource b = new TaskCompletionSource();
}
