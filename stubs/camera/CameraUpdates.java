// Stand-in for the Maps SDK's CameraUpdateFactory: its remote factory, once maps are initialized.
package camera;

import ipc.BinderProxy;

public final class CameraUpdates {
    public static BinderProxy delegate;
}
