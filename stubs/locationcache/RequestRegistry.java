// Stand-in for the HMS location registry of active requests
package locationcache;

import java.util.ArrayList;
import java.util.List;

public final class RequestRegistry {
    private static final RequestRegistry instance = new RequestRegistry();
    public final List<Object> requests = new ArrayList<>();

    public static RequestRegistry getInstance() {
        return instance;
    }

    public void register(Object request) {
        requests.add(request);
    }
}
