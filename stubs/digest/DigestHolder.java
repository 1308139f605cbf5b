// Stand-in for an SDK's pooled SHA-256 digest
package digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Each instance builds its own new SHA-256 digest.
 */
public class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
