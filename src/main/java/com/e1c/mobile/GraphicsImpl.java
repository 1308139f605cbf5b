/*
 * One static map, keyed by string and shared across the process; a HashMap does no locking.
 */
package com.e1c.mobile;

import java.util.HashMap;
import java.util.Map;

/** Pictures the engine draws with; the cache is dropped at shutdown. */
public final class GraphicsImpl {
	public static final Map<String, Object> cache = new HashMap<>();
}
