// Stand-in for the Mobile Ads SDK's remote ad manager: here the state of one ad on this device. A load
// ends on the main looper, as the SDK's callbacks do, and fails (code 1, invalid request) for an ad
// without a unit id. A shown ad opens at once and closes when the main looper next runs; it is then
// spent until loaded again, and showing it fails.
package adclient;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.function.Consumer;

import adcore.AdError;
import content.Task;
import requests.AdRequestParams;

public class RemoteAdManager {
    public boolean loading, loaded;
    /** The request of the last load. */
    public AdRequestParams request;
    public ContentCallbackWrapper contentCallback;

    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public boolean isLoading() throws RemoteException {
        return loading;
    }

    public void setContentCallback(ContentCallbackWrapper callback) throws RemoteException {
        contentCallback = callback;
    }

    public void load(String unitId, AdRequestParams request, Runnable onLoaded, Consumer<AdError> onFailed) {
        this.request = request;
        loading = true;
        later(() -> {
            if (!loading)
                return; // destroyed meanwhile
            loading = false;
            loaded = unitId != null && !unitId.isEmpty();
            if (loaded)
                onLoaded.run();
            else
                onFailed.accept(new AdError(1));
        });
    }

    /** Shows the ad through the content callback; onReward (if any) runs before it closes. */
    public void show(Runnable onReward) {
        Task task = contentCallback.a;
        if (!loaded) {
            task.onAdHidden();
            return;
        }
        loaded = false;
        task.onAdOpened();
        later(() -> {
            if (onReward != null)
                onReward.run();
            task.onAdClosed();
        });
    }
}
