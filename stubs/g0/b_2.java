// Stand-in for androidx.datastore's MutablePreferences (obfuscated): values by key (a); b() refuses
// changes once frozen; c() sets a value, null removes it
package g0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public final Map<f_2, Object> a = new LinkedHashMap<>();
    public boolean frozen;

    public void b() {
        if (frozen) {
            throw new IllegalStateException("Preferences are frozen");
        }
    }

    public void c(f_2 key, Object value) {
        b();
        if (value == null) {
            a.remove(key);
        } else {
            // Stores sets as given; MutablePreferences keeps an unmodifiable copy.
            a.put(key, value);
        }
    }
}
