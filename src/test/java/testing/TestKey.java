/*
 * Makes a fresh 256-bit EC key pair and an X.509 certificate for it with Bouncy Castle's v3
 * generator. The certificate is either self-signed as a CA or signed by another TestKey, so tests
 * can build chains such as a root and a leaf it issues. The certificate is re-read through
 * CertificateFactory, and der and pkcs12 export it.
 */
package testing;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/** Test data for the certificate store: an EC key pair and its certificate, made on the spot. */
public final class TestKey {
    private static final long DAY = 86_400_000L;
    public final KeyPair keys;
    public final X509Certificate certificate;

    /**
     * Valid from two days ago to days from now (a negative count gives an expired certificate).
     * Without an issuer the certificate is self-signed and a CA.
     */
    @SuppressWarnings("deprecation")
    public TestKey(String subject, TestKey issuer, int days) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        keys = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        // subject must be a distinguished name such as "CN=Root"; X500Principal throws
        // IllegalArgumentException on other text.
        g.setSubjectDN(new X500Principal(subject));
        g.setIssuerDN(issuer != null ? issuer.certificate.getSubjectX500Principal() : new X500Principal(subject));
        g.setNotBefore(new Date(now - 2 * DAY));
        // days is widened to long before the multiply: days = -1 ends validity a day before now,
        // and days = 0 ends it at now.
        g.setNotAfter(new Date(now + days * DAY));
        g.setPublicKey(keys.getPublic());
        g.setSignatureAlgorithm("SHA256withECDSA");
        // Only a self-signed certificate gets the critical CA basic constraint; issued ones have
        // none.
        if (issuer == null)
            g.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        // Signed with the issuer's private key, or with its own when there is no issuer.
        byte[] der = g.generate((issuer != null ? issuer : this).keys.getPrivate()).getEncoded();
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    @Override
    public String toString() {
        // The subject in RFC 2253 form.
        return certificate.getSubjectX500Principal().getName();
    }

    public byte[] der() throws Exception {
        return certificate.getEncoded();
    }

    /** A PKCS#12 container with the key and its certificate. */
    public byte[] pkcs12(String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        // One entry under alias "key", chained to its own certificate only, with the same password
        // for key and store.
        store.setKeyEntry("key", keys.getPrivate(), password.toCharArray(), new Certificate[] {certificate});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, password.toCharArray());
        return out.toByteArray();
    }
}
