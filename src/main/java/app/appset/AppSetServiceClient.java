/*
 * Describes the remote app set service to the BaseServiceClient connection code. It supplies the
 * action that starts the service, the descriptor the service answers to, the features it must
 * offer, and the getMinVersion value, which is the same number AppSetClient passes to its
 * availability check. createServiceInterface turns the bound IBinder into an AppSetService.
 */
package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import api.ConnectedCallback;
import api.ConnectionFailedCallback;

import appsetid.AppSetFeatures;

import client.BaseServiceClient;
import client.ReviewModuleHolder;

public final class AppSetServiceClient extends BaseServiceClient {

    @Override
    public final int getMinVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives null. queryLocalInterface returns an AppSetService only when the
        // service lives in this process; otherwise the binder is wrapped in a new AppSetService.
        IInterface service;
        if (binder == null) {
            service = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            if (local instanceof AppSetService) {
                service = (AppSetService) local;
            } else {
                service = new AppSetService(binder);
            }
        }
        return service;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return AppSetFeatures.FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must equal the descriptor passed to queryLocalInterface in createServiceInterface.
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean usesTelemetry() {
        return true;
    }

    public AppSetServiceClient(Context context, Looper looper, int id, ReviewModuleHolder reviewModuleHolder, ConnectedCallback connectedCallback, ConnectionFailedCallback failedCallback) {
        super(context, looper, id, reviewModuleHolder, connectedCallback, failedCallback);
    }
}
