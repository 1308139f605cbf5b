// Stand-in for the HMS location configuration: values by name, none unless set
package locationconfig;

import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();
    public final Map<String, String> values = new HashMap<>();

    public String getConfig(String name) {
        return values.get(name);
    }
}
