// Stand-in for the Maps SDK's remote map delegate.
package delegate;

import android.os.IBinder;

import ipc.BinderProxy;

public class MapDelegate extends BinderProxy {
    public MapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
