// Stand-in for Play services' client telemetry service proxy
package telemetry;

import android.os.IBinder;

import binder.RemoteProxy;

public class TelemetryService extends RemoteProxy {
    public TelemetryService(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
