// Stand-in for an SDK's map
package collection;

import java.util.HashMap;

public class KeyedMap extends HashMap<Object, Object> {
}
