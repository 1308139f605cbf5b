// Stand-in for a Play services merged task starter: no Play services API is connected here, so the
// task fails with status 17 (API unavailable)
package provider;

import android.content.Context;

import api.ApiException;
import async.ResultTask;
import taskutil.TaskUtils;

import com.google.android.gms.common.api.Status;

public class ContextTaskProvider {
    public final Context context;
    public final int kind;

    public ContextTaskProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public ResultTask start() {
        return TaskUtils.failed(new ApiException(new Status(17, "API unavailable", null, null)));
    }
}
