/*
 * Checks CryptoStore in the app's data directory: importing certificates and PKCS#12 containers,
 * finding them, signing, deleting, and keeping the store in crypto.store. Clearing the static
 * keyStore makes the next create() load again from the file. The first test uses this to show that
 * saved certificates come back.
 */
package com.e1c.mobile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;

import testing.TestKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CryptoStoreTest {
    private final byte[] data = {1, 2, 3};

    @Before
    public void start() {
        Robolectric.buildActivity(App.class).setup();
        CryptoStore.keyStore = null; // each test has a fresh data directory
    }

    @Test
    public void importsListsFindsAndKeepsCertificates() throws Exception {
        TestKey key = new TestKey("CN=Server", null, 30);
        byte[] cert = key.der();
        CryptoStore store = CryptoStore.create("app", "");
        assertTrue(store.importCertificate(cert));
        // Importing the same certificate again reports false, and a store under another name does
        // not see it.
        assertFalse(store.importCertificate(cert));
        assertEquals(0, CryptoStore.create("other", "").getCertificates().length);

        CryptoStore.save("");
        CryptoStore.keyStore = null;
        store = CryptoStore.create("app", "");
        byte[][] listed = store.getCertificates();
        // After the reload there are two entries: the certificate's bytes and then null. After a
        // container import, the last test finds an empty array in that second place.
        assertEquals(2, listed.length);
        assertArrayEquals(cert, listed[0]);
        assertNull(listed[1]);
        byte[] thumbprint = MessageDigest.getInstance("SHA-1").digest(cert);
        // The SHA-1 digest of the DER bytes is the thumbprint the store finds certificates by.
        assertArrayEquals(cert, store.findByThumbprint(thumbprint));
        assertEquals(1, store.findBySubject("CN=Server").length);
        assertEquals(0, store.findBySubject("CN=Client").length);
        // The same serial number is found with "Server" but not with "Client", so the second
        // argument must match too.
        assertEquals(1, store.findBySerialNumber(key.certificate.getSerialNumber().toByteArray(), "Server").length);
        assertEquals(0, store.findBySerialNumber(key.certificate.getSerialNumber().toByteArray(), "Client").length);
    }

    @Test
    public void deletesByThumbprintAndSavesAnEmptyStoreAsNoFile() throws Exception {
        byte[] cert = new TestKey("CN=Server", null, 30).der();
        byte[] thumbprint = MessageDigest.getInstance("SHA-1").digest(cert);
        CryptoStore store = CryptoStore.create("app", "");
        store.importCertificate(cert);
        CryptoStore.save("");
        File file = new File(Utils.getDataDirectory(), "crypto.store");
        assertTrue(file.exists());

        // With true the delete reports false and keeps the certificate; only the call with false
        // removes it.
        assertFalse(store.deleteCertificate(thumbprint, true));
        assertTrue(store.deleteCertificate(thumbprint, false));
        assertNull(store.findByThumbprint(thumbprint));
        CryptoStore.save("");
        assertFalse(file.exists());
    }

    @Test
    public void importsAContainerSignsAndVerifies() throws Exception {
        TestKey key = new TestKey("CN=Signer", null, 30);
        byte[] cert = key.der(), container = key.pkcs12("secret");
        CryptoStore store = CryptoStore.create("app", "");
        // A wrong password makes the import throw IOException rather than return false.
        assertThrows(IOException.class, () -> store.importCryptoKeysContainer(container, "wrong", new char[0]));
        assertTrue(store.importCryptoKeysContainer(container, "secret", new char[0]));
        assertFalse(store.importCryptoKeysContainer(container, "secret", new char[0]));
        assertEquals(0, store.getCertificates()[1].length);

        // The certificate's DER bytes are enough to get a Signature for the imported container.
        Signature signer = store.createSignatureByCertificate(cert, "SHA256withECDSA", null);
        signer.update(data);
        byte[] signature = signer.sign();
        CryptoProvider provider = new CryptoProvider("SunEC");
        assertTrue(CryptoStore.vs("SHA256", "ECDSA", cert, data, null, signature, provider));
        assertFalse(CryptoStore.vs("SHA256", "ECDSA", cert, new byte[] {4}, null, signature, provider));
        assertTrue(CryptoStore.vs("SHA256", "ECDSA", cert, new byte[] {4}, data, signature, null));

        Object[] found = new Object[1];
        // Unlike certificates imported alone, the container's entry is found from a store under
        // another name. found[0] is filled with a value that getKeyByAlias turns into the
        // PrivateKey.
        assertArrayEquals(cert, CryptoStore.create("other", "").findAllWithPrivateKey(found)[0]);
        assertTrue(store.getKeyByAlias(found, 0) instanceof PrivateKey);
        assertTrue(store.deleteCryptoKeysContainer(container, "secret"));
        // Once the container is deleted, no signature can be made for the certificate.
        assertNull(store.createSignatureByCertificate(cert, "SHA256withECDSA", null));
    }
}
