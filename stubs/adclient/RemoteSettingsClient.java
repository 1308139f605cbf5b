// Stand-in for the Mobile Ads SDK's remote settings client: with nothing to fetch, initializing
// completes at once and tells the initialization listener.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Bl;
import com.google.android.gms.internal.ads.U9_2;

public class RemoteSettingsClient {
    private Bl listener;

    public void setInitializationListener(Bl listener) throws RemoteException {
        this.listener = listener;
    }

    /** No mediation adapters here, so the factory is not needed. */
    public void setAdapterFactory(U9_2 factory) throws RemoteException {
    }

    public void initialize() {
        if (listener != null)
            listener.a();
    }
}
