/*
 * Requests the app set ID through the ApiClientBase call machinery. getAppSetId first asks the
 * availability checker about 212800000 and, only on a 0 result, builds and submits a call whose
 * runner is a ConverterFactory over this client. Any other result gives an already failed task
 * holding an ApiException with status 17. The static API handle is built once when the class loads
 * and is shared by every instance through the base constructor.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import api.ApiClientBase;
import api.ApiException;
import api.ApiSettings;
import api.NoApiOptions;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdClient;

import async.ResultTask;

import availability.AvailabilityChecker;

import builders.ClientBuilder;

import calls.CallBuilder;

import converter.ConverterFactory;

import reputation.ReputationModuleApiClient;

import task.TaskHandler;

import taskutil.TaskUtils;

public final class AppSetClient extends ApiClientBase implements AppSetIdClient {
    public static final TaskHandler API;
    public final Context context;
    public final AvailabilityChecker availabilityChecker;

    static {
        ReputationModuleApiClient reputationModuleApiClient = new ReputationModuleApiClient(2);
        API = new TaskHandler("AppSet.API", new ClientBuilder(1), reputationModuleApiClient);
    }

    public AppSetClient(Context context, AvailabilityChecker availabilityChecker) {
        super(context, null, API, NoApiOptions.INSTANCE, ApiSettings.DEFAULT);
        this.context = context;
        this.availabilityChecker = availabilityChecker;
    }

    @Override
    public final ResultTask getAppSetId() {
        if (this.availabilityChecker.checkAvailability(this.context, 212800000) == 0) {
            CallBuilder builder = new CallBuilder();
            builder.autoResolve = true;
            builder.methodKey = 0;
            builder.features = new Feature[]{AppSetFeatures.FEATURE};
            builder.runner = new ConverterFactory(this);
            // The second autoResolve and methodKey assignments overwrite the first ones, so the
            // built call carries false and 27601.
            builder.autoResolve = false;
            builder.methodKey = 27601;
            return submitCall(0, builder.build());
        }
        return TaskUtils.failed(new ApiException(new Status(17, null, null, null)));
    }
}
