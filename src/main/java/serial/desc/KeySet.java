/*
 * Exposes a set of keys through a single keys() method.
 */
package serial.desc;

import java.util.Set;

public interface KeySet {
   Set keys();
}
