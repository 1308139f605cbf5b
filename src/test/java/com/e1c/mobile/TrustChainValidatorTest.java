/*
 * Checks the result codes of TrustChainValidator.validateChain against CryptoStore. With the store
 * reset, a server certificate signed by the test CA gives 2. After the CA is imported, the same
 * certificate gives 0, alone or after its CA.
 */
package com.e1c.mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.cert.X509Certificate;

import testing.TestKey;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrustChainValidatorTest {
    @Test
    public void validatesChainsAgainstTheStore() throws Exception {
        Robolectric.buildActivity(App.class).setup();
        // Resetting the static keyStore means the first validator finds no imported CA.
        CryptoStore.keyStore = null;
        TestKey ca = new TestKey("CN=Test CA", null, 30);
        X509Certificate server = new TestKey("CN=server", ca, 30).certificate;
        X509Certificate expired = new TestKey("CN=old", ca, -1).certificate;
        assertEquals(2, new TrustChainValidator("").validateChain(new X509Certificate[] {server}, false, false, true));

        CryptoStore.create("app", "").importCertificate(ca.der());
        TrustChainValidator validator = new TrustChainValidator("");
        assertEquals(0, validator.validateChain(new X509Certificate[] {server}, false, false, true));
        assertEquals(0, validator.validateChain(new X509Certificate[] {ca.certificate, server}, false, false, true));
        // The same chain with the last flag false gives 1 instead of 0.
        assertEquals(1, validator.validateChain(new X509Certificate[] {server}, false, false, false));
        assertEquals(2, validator.validateChain(new X509Certificate[] {expired}, false, false, true));
        // The expired certificate gives 2 unless the first flag is true, in which case it gives 0;
        // setting the second flag turns the valid chain into 3.
        assertEquals(0, validator.validateChain(new X509Certificate[] {expired}, true, false, true));
        assertEquals(3, validator.validateChain(new X509Certificate[] {server}, false, true, true));
    }
}
