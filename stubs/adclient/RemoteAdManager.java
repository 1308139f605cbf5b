// Stand-in for the Mobile Ads SDK's remote ad manager: here the state of one ad on this device, kept
// as the HMS ads stand-in keeps it (LocalAd): a load ends on the main looper and fails (code 1,
// invalid request) for an ad without a unit id; a shown ad opens at once and closes when the main
// looper next runs. A spent ad fails to show until loaded again.
package adclient;

import android.os.RemoteException;

import com.huawei.hms.ads.LocalAd;

import java.util.function.Consumer;

import adcore.AdError;
import content.Task;
import requests.AdRequestParams;

public class RemoteAdManager extends LocalAd {
    /** The request of the last load. */
    public AdRequestParams request;
    public ContentCallbackWrapper contentCallback;

    public boolean isLoading() throws RemoteException {
        return loading;
    }

    public void setContentCallback(ContentCallbackWrapper callback) throws RemoteException {
        contentCallback = callback;
    }

    public void load(String unitId, AdRequestParams request, Runnable onLoaded, Consumer<AdError> onFailed) {
        adId = unitId;
        this.request = request;
        load(onLoaded, code -> onFailed.accept(new AdError(code)));
    }

    /** Shows the ad through the content callback; onReward (if any) runs before it closes. */
    public void show(Runnable onReward) {
        Task task = contentCallback.a;
        if (!loaded)
            task.onAdHidden();
        show(task::onAdOpened, () -> {
            if (onReward != null)
                onReward.run();
            task.onAdClosed();
        });
    }
}
