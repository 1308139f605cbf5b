/*
 * Builds a map from subject name to trust anchors, filled from the default system trust manager
 * and then from a named CryptoStore key store, and checks certificate chains against it.
 * validateChain reorders the chain so each certificate is followed by its issuer, then cuts it at
 * the first certificate that is itself an anchor. If none is, it finds an anchor for the last kept
 * certificate by signature. It then follows anchors upward, can pick a validation date inside the
 * certificates' validity periods, and runs the PKIX validator with revocation checking on or off.
 * Fields are typed Object and cast where used.
 */
package com.e1c.mobile;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

// Класс проверяет цепочку сертификатов по системным доверенным сертификатам и сертификатам из хранилища
public final class TrustChainValidator {
    /**
     * X.509 CertificateFactory; null if it could not be created.
     */
    public Object factory;
    /**
     * Map from X500Principal to the list of TrustAnchor objects with that subject; several anchors
     * may share one name.
     */
    public Object anchors;
    /**
     * PKIX CertPathValidator; stays null if either getInstance call failed.
     */
    public Object validator;

    public TrustChainValidator(String storeName) {
        try {
            factory = CertificateFactory.getInstance("X509");
            validator = CertPathValidator.getInstance("PKIX");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        anchors = new HashMap<X500Principal, List<TrustAnchor>>();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default trusted certificates.
            factory.init((KeyStore) null);

            // Takes the first trust manager and casts it to X509TrustManager.
            X509TrustManager tm = (X509TrustManager) factory.getTrustManagers()[0];
            for (X509Certificate cert : tm.getAcceptedIssuers()) {
                addAnchor((Map) anchors, new TrustAnchor(cert, null));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Store certificates are added after the system ones, so under a shared subject they come
        // later in that anchor list.
        KeyStore s = CryptoStore.loadKeyStore(storeName);
        try {
            for (Enumeration<String> it = s.aliases(); it.hasMoreElements();) {
                X509Certificate cert = (X509Certificate) s.getCertificate(it.nextElement());
                // Aliases that have no certificate are skipped.
                if (cert != null)
                    addAnchor((Map) anchors, new TrustAnchor(cert, null));
            }
        } catch (KeyStoreException e) {
            // Игнорируется
        }
    }

    public static void addAnchor(Map map, TrustAnchor anchor) {
        X509Certificate cert = anchor.getTrustedCert();
        // An anchor built from a name and key only is indexed by its CA principal.
        X500Principal name = (cert != null) ? cert.getSubjectX500Principal() : anchor.getCA();

        List<TrustAnchor> list = (List<TrustAnchor>) map.get(name);
        if (list == null) {
            list = new ArrayList<TrustAnchor>(1);
            map.put(name, list);
        }
        list.add(anchor);
    }

    public static TrustAnchor findAnchor(Map map, X509Certificate cert) {
        // Candidates are the anchors whose subject equals the certificate's issuer. The first
        // whose key verifies the certificate's signature wins, and a failed verification moves on
        // to the next candidate.
        List<TrustAnchor> list = (List<TrustAnchor>) map.get(cert.getIssuerX500Principal());
        if (list != null) {
            for (TrustAnchor anchor: list) {
                try {
                    X509Certificate anchorCert = anchor.getTrustedCert();
                    cert.verify((anchorCert != null) ? anchorCert.getPublicKey() : anchor.getCAPublicKey());
                    return anchor;
                } catch (Exception e) {
                    // Игнорируется
                }
            }
        }
        // Null when no anchor with that name signed the certificate.
        return null;
    }

    // Проверяет цепочку сертификатов; возвращает 0, если цепочка действительна, иначе код ошибки 1-3
    public int validateChain(X509Certificate[] chain, boolean disableTimeCheck, boolean enableOcsp, boolean requireTrustedCA) {
        // i ends as the index of the last certificate reached through issuer links; only
        // chain[0..i] is then checked against anchors.
        int i, j;
        HashSet<TrustAnchor> trustAnchorSet = new HashSet<TrustAnchor>();

        // Упорядочиваем цепочку: за каждым сертификатом ставим сертификат его издателя
        if (chain.length > 1) {
            // The caller's array is copied before the first swap, so it is never reordered in
            // place.
            X509Certificate[] certs = chain;
            for (i = 0; i < chain.length - 1; i++) {
                int k = i + 1;
                for (j = k; j < chain.length; j++) {
                    // Example: for [leaf, root, intermediate], at i=0 the intermediate at j=2 is
                    // the leaf's issuer and is swapped into k=1, giving [leaf, intermediate,
                    // root]; at i=1 the root is already at k=2.
                    if (certs[i].getIssuerDN().equals(certs[j].getSubjectDN())) {
                        if (j != k) {
                            if (certs == chain)
                                certs = chain.clone();
                            X509Certificate c = certs[j];
                            certs[j] = certs[k];
                            certs[k] = c;
                        }
                        break;
                    }
                }
                // If no later certificate issued chain[i], ordering stops and i stays at that
                // certificate.
                if (j == chain.length)
                    break;
            }
            chain = certs;
        } else
            i = 0;

        // Finds the first certificate in the ordered part that is itself an anchor, matched by
        // subject and equal public key.
        for (j = 0; j <= i; j++) {
            X509Certificate cert = chain[j];

            TrustAnchor anchor = null;
            List<TrustAnchor> list = (List<TrustAnchor>) ((Map) anchors).get(cert.getSubjectX500Principal());
            if (list != null) {
                PublicKey key = cert.getPublicKey();
                for (TrustAnchor a: list) {
                    try {
                        X509Certificate anchorCert = a.getTrustedCert();
                        PublicKey anchorKey = (anchorCert != null) ? anchorCert.getPublicKey() : a.getCAPublicKey();
                        if (anchorKey.equals(key)) {
                            anchor = a;
                            break;
                        }
                    } catch (Exception e) {
                        // Игнорируется
                    }
                }
            }

            if (anchor != null) {
                trustAnchorSet.add(anchor);
                // j stops at the anchored certificate, which the cut below leaves out.
                break;
            }
        }

        // Example: for [leaf, intermediate, root] with the root as an anchor, j is 2, so the chain
        // becomes [leaf, intermediate] and the root stays only in the anchor set. With no match, j
        // is i+1, so certificates after a broken issuer link are dropped.
        if (j != chain.length) {
            X509Certificate[] tmp = new X509Certificate[j];
            System.arraycopy(chain, 0, tmp, 0, j);
            chain = tmp;
        }

        // j is at least 1 here, because j is 0 only when an anchor was found and the set is not
        // empty.
        if (trustAnchorSet.isEmpty()) {
            TrustAnchor anchor = findAnchor((Map) anchors, chain[j - 1]);
            if (anchor != null)
                trustAnchorSet.add(anchor);
        }

        // The kept chain followed by the anchor certificates; it is used only for the date search
        // and the upward walk below.
        ArrayList<X509Certificate> fullChain = new ArrayList<X509Certificate>(Arrays.asList(chain));
        for (TrustAnchor ta: trustAnchorSet) {
            fullChain.add(ta.getTrustedCert());
        }

        // Stays 0 when time checking is on, in which case the date is not used.
        long validationDate = 0;
        if (disableTimeCheck) {
            // Проверка времени отключена: подбираем дату проверки внутри периодов действия сертификатов
            for (X509Certificate cert: fullChain) {
                Date notBefore = cert.getNotBefore();
                Date notAfter = cert.getNotAfter();
                // Each certificate moves the date to just after its notBefore or just before its
                // notAfter. Example: periods 100..500 then 200..300 give 101, then 201, which is
                // inside both.
                if (notBefore.getTime() > validationDate)
                    validationDate = notBefore.getTime() + 1;
                if (notAfter.getTime() < validationDate)
                    validationDate = notAfter.getTime() - 1;
            }
        }

        // Starting from the last certificate, the certificate of each issuing anchor is added
        // until an anchor's certificate is the very certificate being checked.
        X509Certificate assured = fullChain.get(fullChain.size() - 1);
        do {
            TrustAnchor anchor = findAnchor((Map) anchors, assured);
            if (anchor == null)
                break;

            X509Certificate trustedCert = anchor.getTrustedCert();
            if (trustedCert != assured) {
                fullChain.add(trustedCert);
                assured = trustedCert;
            } else {
                // Reaching a certificate that is its own anchor returns 1 unless requireTrustedCA
                // is set.
                if (!requireTrustedCA)
                    return 1;
                break;
            }
        } while (true);

        CertPath certPath;
        try {
            // The CertPath holds only the kept chain, not the anchors.
            certPath = ((CertificateFactory) factory).generateCertPath(Arrays.asList(chain));
        } catch (CertificateException e) {
            return 1;
        }
        // An empty chain means the first certificate was itself an anchor, which counts as valid.
        if (chain.length == 0)
            return 0;
        // 2 when no anchor was found for the chain.
        if (trustAnchorSet.isEmpty())
            return 2;

        try {
            PKIXParameters params = new PKIXParameters(trustAnchorSet);
            if (disableTimeCheck)
                params.setDate(new Date(validationDate));
            // Revocation checking follows enableOcsp; any validation failure returns 3 when it was
            // on and 2 otherwise.
            params.setRevocationEnabled(enableOcsp);
            ((CertPathValidator) validator).validate(certPath, params);
        } catch (Exception e) {
            return enableOcsp ? 3 : 2;
        }

        // 0 once PKIX validation has passed.
        return 0;
    }
}
