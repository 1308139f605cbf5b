// Stand-in for the datatransport client metrics: dropped-event counts by log source and reason
package Z1;

import java.util.Collections;
import java.util.Map;

public final class a_2 {
    public static final a_2 e = new a_2(Collections.emptyMap());
    public final Map<?, ?> dropped;

    public a_2(Map<?, ?> dropped) {
        this.dropped = dropped;
    }
}
