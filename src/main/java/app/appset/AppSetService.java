/*
 * Wraps the remote IBinder of the service, and asBinder hands back that same binder as IInterface
 * requires. The class adds no calls of its own.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The app set ID service as seen through a binder from another process.
 */
public final class AppSetService implements IInterface {
    public final IBinder remote;

    public AppSetService(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
