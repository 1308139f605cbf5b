// Stand-in for Play services' task helper: a successful status gives the task its value, any other
// fails it with an ApiException
package results;

import api.ApiException;
import async.ResultTaskSource;

import com.google.android.gms.common.api.Status;

public final class TaskResults {
    public static void complete(Status status, Object value, ResultTaskSource source) {
        if (status.isSuccess()) {
            source.setResult(value);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
