// Stand-in for the HMS location dispatcher of scan results: it keeps what it is given
package scanresult;

import java.util.ArrayList;
import java.util.List;

public final class ScanResultDispatcher {
    private static final ScanResultDispatcher instance = new ScanResultDispatcher();
    public final List<Object> results = new ArrayList<>();

    public static ScanResultDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Object result) {
        results.add(result);
    }
}
