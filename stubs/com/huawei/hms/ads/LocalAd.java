// Part of the stand-in for the HMS ads SDK (not a class of the SDK): the state an ad keeps on this
// device. A load ends on the main looper, as the SDK's callbacks do: it fails with code 1 (invalid
// request) for an ad without an id, else the ad is ready. A shown ad opens at once and closes when
// the main looper next runs; it is then spent until loaded again.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class LocalAd {
    public String adId;
    public boolean loading, loaded;

    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public void load(Runnable onLoaded, IntConsumer onFailed) {
        loading = true;
        later(() -> {
            if (!loading)
                return; // destroyed meanwhile
            loading = false;
            loaded = adId != null && !adId.isEmpty();
            if (loaded)
                onLoaded.run();
            else
                onFailed.accept(1);
        });
    }

    public void show(Runnable onOpened, Runnable onClosed) {
        if (!loaded)
            return;
        loaded = false;
        onOpened.run();
        later(onClosed);
    }
}
