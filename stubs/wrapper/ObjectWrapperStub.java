// Stand-in for Play services' IObjectWrapper.Stub: wraps a binder as an ObjectWrapper.
package wrapper;

import android.os.IBinder;

public final class ObjectWrapperStub {
    public static ObjectWrapper asInterface(IBinder binder) {
        // This never asks the binder for a local interface, whereas the AIDL stub returns that
        // local object when the binder has one.
        return binder == null ? null : () -> binder;
    }
}
