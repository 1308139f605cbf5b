// Stand-in for Play services' client of a bound service: what each client declares of its service
package client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectedCallback;
import api.ConnectionFailedCallback;

import com.google.android.gms.common.Feature;

public abstract class BaseServiceClient {
    public final Context context;
    public final Looper looper;
    public final int id;

    /**
     * The settings and both callbacks are dropped; Play services' client keeps them to report
     * connection results.
     */
    protected BaseServiceClient(Context context, Looper looper, int id, ReviewModuleHolder settings, ConnectedCallback connected, ConnectionFailedCallback failed) {
        this.context = context;
        this.looper = looper;
        this.id = id;
    }

    public abstract int getMinVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getRequiredFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesTelemetry();
}
