// Stand-in for the Mobile Ads SDK's banner view: it loads from local state (adclient.RemoteAdManager)
// and stays shown once loaded; a tap on it opens the ad, which closes when the main looper next runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import adclient.RemoteAdManager;
import adcore.AdListener;
import requests.AdDimensions;
import requests.AdRequestParams;

public class AdView extends View {
    /** The view's client: its ad manager exists from the first load on. */
    public static final class Client {
        public RemoteAdManager adManager;
    }

    public final Client a = new Client();
    private AdDimensions size;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (a.adManager != null && a.adManager.loaded) {
                listener.onAdViewOpened();
                RemoteAdManager.later(() -> listener.onAdViewChanged());
            }
        });
    }

    public void setAdSize(AdDimensions size) {
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // Set again freely here; the Mobile Ads SDK throws once the unit id, or the size, is
        // already set.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void b(AdRequestParams request) {
        // There is no check that the size and unit id are set, which the Mobile Ads SDK requires
        // before a load.
        if (a.adManager == null)
            a.adManager = new RemoteAdManager();
        a.adManager.load(adUnitId, request, () -> listener.onAdViewLoaded(), error -> listener.onAdViewReady(error));
    }

    /** Pause (c) and resume (d): nothing refreshes here, so they change nothing. */
    public void c() {
    }

    public void d() {
    }

    /** Destroys the view: its ad and a load under way are dropped and report nothing more. */
    public void a() {
        if (a.adManager != null)
            a.adManager.loading = a.adManager.loaded = false;
    }
}
