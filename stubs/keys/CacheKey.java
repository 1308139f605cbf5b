// Stand-in for an SDK's cache key: it adds itself to a digest
package keys;

import java.security.MessageDigest;

public interface CacheKey {
    void updateDigest(MessageDigest digest);
}
