// Stand-in for Play services' API client: no Play services API is connected here, so every call it
// submits fails with status 17 (API unavailable)
package api;

import android.app.Activity;
import android.content.Context;

import async.ResultTask;
import calls.CallBuilder;
import task.TaskHandler;
import taskutil.TaskUtils;

import com.google.android.gms.common.api.Status;

public abstract class ApiClientBase {
    public final Context apiContext;
    public final TaskHandler api;

    /**
     * The activity, options and settings are ignored.
     */
    protected ApiClientBase(Context context, Activity activity, TaskHandler api, NoApiOptions options, ApiSettings settings) {
        this.apiContext = context;
        this.api = api;
    }

    protected ResultTask submitCall(int type, CallBuilder call) {
        return TaskUtils.failed(new ApiException(new Status(17, "API unavailable: " + api.owner, null, null)));
    }
}
