// Stand-in for Play services' builder of a remote call: its method key, features, runner and
// whether a failure is resolved automatically
package calls;

import com.google.android.gms.common.Feature;

public class CallBuilder {
    public boolean autoResolve = true;
    public int methodKey;
    public Feature[] features;
    public Object runner;

    public CallBuilder build() {
        return this;
    }
}
