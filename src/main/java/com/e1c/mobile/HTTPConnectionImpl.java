/*
 * Holds only the shared per-server cache, a plain HashMap that does no locking of its own.
 */
package com.e1c.mobile;

import java.util.HashMap;

/**
 * The engine's HTTP connections: serverCache keeps the chain validator per server, and CryptoStore
 * clears it whenever the store changes, so that the next check sees the new anchors.
 */
final class HTTPConnectionImpl {
	static final HashMap<String, TrustChainValidator> serverCache = new HashMap<String, TrustChainValidator>();
}
