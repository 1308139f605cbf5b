/*
 * Keeps certificates and private-key entries in one process-wide KeyStore. It is loaded lazily
 * from crypto.store in the data directory, and save writes it back only after a change has set the
 * dirty flag. Each CryptoStore instance is a view over that shared store, scoped by an alias
 * prefix. Entries are stored under prefix, a colon, then the hex SHA-1 of the certificate bytes,
 * and most lookups match aliases by that prefix and hex suffix. Instances come only from create,
 * which returns null when the store cannot be loaded, so every instance method can use the static
 * keyStore directly.
 */
package com.e1c.mobile;

import androidx.annotation.Keep;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

class CryptoStore {
	/**
	 * Shared by all instances. It stays null until a load succeeds, so a failed load is tried
	 * again on the next loadKeyStore call.
	 */
	public static KeyStore keyStore;
	/**
	 * Set by each import or delete that changes keyStore. save writes only while it is true and
	 * clears it afterwards.
	 */
	public static boolean dirty;
	/**
	 * Namespace for this instance's aliases, joined to the hex thumbprint with ':'.
	 */
	public final String aliasPrefix;
	
	/**
	 * Loads the default-type store once and caches it. On any failure it prints the trace and
	 * returns null, leaving the cache empty.
	 */
	public static KeyStore loadKeyStore(String storePass) {
		if (keyStore == null) {
			try {
				KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
				loadKeyStoreFile(ks, storePass);
				
				keyStore = ks;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return keyStore;
	}
	
	/**
	 * Opens a PKCS#12 blob with contPass as both the file password and the entry password. It
	 * returns the first key entry in alias order, or null when the blob holds only certificates.
	 */
	public static KeyStore.Entry loadPkcs12Entry(String contPass, byte[] store)
			throws KeyStoreException, NoSuchAlgorithmException, CertificateException, UnrecoverableEntryException, IOException {
		
		ByteArrayInputStream bais = new ByteArrayInputStream(store);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(bais, contPass.toCharArray());

		for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements(); ) {
			String alias = aliases.nextElement();
			if (ks.isKeyEntry(alias)) {
				return ks.getEntry(alias, new KeyStore.PasswordProtection(contPass.toCharArray()));
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the given provider's X.509 factory when it offers one, otherwise the default factory.
	 * The stream is closed whatever happens, and parse errors go to the caller.
	 */
	public static X509Certificate parseCertificate(byte[] cert, Provider provider) throws IOException, CertificateException {
		InputStream certStream = null;
		try {
			CertificateFactory certFactory;
			if (provider != null) {
				try {
					certFactory = CertificateFactory.getInstance("X.509", provider);
				}
				catch (CertificateException e) {
					// Fall back to the default provider
					certFactory = CertificateFactory.getInstance("X.509");
				}
			}
			else {
				certFactory = CertificateFactory.getInstance("X.509");
			}
			
			certStream = new ByteArrayInputStream(cert);
			return (X509Certificate)certFactory.generateCertificate(certStream);			
		}
		finally {
			if (certStream != null) try {
				certStream.close();
			} catch (IOException e) {}			
		}
	}
	
	/**
	 * Lower-case hex, two characters per byte, high nibble first; for example bytes 0x0F and 0xA5
	 * give "0fa5".
	 */
	public static String toHex(byte[] in) {
	    final char[] hexArray = { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };

	    StringBuilder sb = new StringBuilder(in.length * 2);
	     
	    for ( byte b: in) {
	        // Masking before the shift keeps the byte's sign bits out of the index: 0xA5 is -91 as
	        // a byte, and (-91 & 0xF0) >> 4 is 10, which is 'a'.
	        sb.append(hexArray[(b & 0xF0) >> 4])
	            .append(hexArray[b & 0x0F]);
	    }
	         
	    return sb.toString();
	}
	
	/**
	 * A missing file gives a freshly initialised empty store. An existing file is opened with
	 * storePass, and load errors other than EOF are thrown to the caller.
	 */
	public static void loadKeyStoreFile(KeyStore ks, String storePass)
			throws IOException, NoSuchAlgorithmException, CertificateException {
		File storeFile = new File(Utils.getDataDirectory(), "crypto.store");
		
		FileInputStream fis = null;
		try {
			if (!storeFile.exists()) {
				// A KeyStore must be loaded before entries can be read or set, so even the
				// missing-file case calls load.
				ks.load(null, null);
				return;
			}
			
			fis = new FileInputStream(storeFile);
			
			try {
				ks.load(fis, storePass.toCharArray());
			}
			catch (EOFException e) {
				// A truncated store file starts an empty store
				ks.load(null, null);
			}
		}
		finally {
			if (fis != null) try {
				fis.close();
			} catch (IOException e) {}
		}
	}
	
	/**
	 * storePass only matters on the first successful load, because later calls reuse the cached
	 * store.
	 */
	@Keep
	public static CryptoStore create(String aliasPrefix, String storePass) {
		KeyStore ks = loadKeyStore(storePass);
		return ks != null ? new CryptoStore(aliasPrefix) : null;
	}
	
	/**
	 * Does nothing when nothing changed or no store was ever loaded.
	 */
	@Keep
	public static void save(String storePass) {
		if (!dirty)
			return;
		
		if (keyStore == null)
			return;
		
		File file = new File(Utils.getDataDirectory(), "crypto.store");

		FileOutputStream fos = null;
		try {
			// An empty store deletes the file instead of writing it, so the next load takes the
			// missing-file branch.
			if (keyStore.size() > 0) {
				if (!file.exists()) {
					file.createNewFile();
				}
				
				fos = new FileOutputStream(file);
				keyStore.store(fos, storePass.toCharArray());
			}
			else {
				file.delete();
			}
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (fos != null) try {
				fos.close();
			} catch (IOException e) {}
		}
		
		// Also reached after a write error, so the failed write is not tried again until another
		// change sets the flag.
		dirty = false;
	}
	
	/**
	 * Verifies the signature against the signer certificate's public key using hashAlgo + "WITH" +
	 * signAlgo; for example SHA256 and RSA give SHA256WITHRSA. When accompanyingData is present it
	 * is what gets verified and data is ignored. Any failure gives false instead of an exception.
	 */
	@Keep
	public static boolean vs(String hashAlgo, String signAlgo, byte[] signerCert, byte[] data,
			byte[] accompanyingData, byte[] signature, CryptoProvider provider) {
		try {
			Provider sunJCE = provider != null ? provider.provider : null;
			Certificate signerCertificate = CryptoStore.parseCertificate(signerCert, sunJCE);
			String algorithmName = hashAlgo + "WITH" + signAlgo;
			Signature signatureAlgo = sunJCE != null ? Signature.getInstance(algorithmName, sunJCE)
					: Signature.getInstance(algorithmName);
			signatureAlgo.initVerify(signerCertificate.getPublicKey());
			signatureAlgo.update(accompanyingData != null ? accompanyingData : data);
			return signatureAlgo.verify(signature);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Keep
	private CryptoStore(String aliasPrefix) {
		this.aliasPrefix = aliasPrefix;
	}
	
	/**
	 * The alias is the prefix, a colon and 40 hex digits, because SHA-1 yields 20 bytes.
	 */
	public final String buildAlias(byte[] certData) throws NoSuchAlgorithmException {
		String prefix = aliasPrefix;
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(certData);
		String suffix = toHex(md.digest());
		
		return prefix + ':' + suffix;
	}
		
	/**
	 * Parses first, so malformed bytes throw before the store changes. It returns false, leaving
	 * the store untouched, when the same certificate bytes already sit under this prefix. Errors
	 * are printed and rethrown.
	 */
	@Keep
	public boolean importCertificate(byte[] cert) throws Exception {
		try {
			KeyStore keyStore = this.keyStore;
			Certificate certificate = CryptoStore.parseCertificate(cert, keyStore.getProvider());
			String alias = buildAlias(cert);
			if (!keyStore.containsAlias(alias)) {
				keyStore.setCertificateEntry(alias, certificate);
				dirty = true;
				HTTPConnectionImpl.serverCache.clear();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return false;
	}

	/**
	 * The alias comes from the key entry's own certificate, so a certificate already imported
	 * alone blocks the container and the result is false. The entry is re-protected with
	 * storePass, not contPass. A key entry that is not a PrivateKeyEntry fails the cast, and that
	 * error is rethrown.
	 */
	@Keep
	public boolean importCryptoKeysContainer(byte[] store, String contPass, char[] storePass) throws Exception {
		try {
			KeyStore.Entry entry = loadPkcs12Entry(contPass, store);
			if (entry != null) {
				String alias = buildAlias(((KeyStore.PrivateKeyEntry)entry).getCertificate().getEncoded());
				if (!keyStore.containsAlias(alias)) {
					KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(storePass);
					keyStore.setEntry(alias, entry, protection);
					dirty = true;
					HTTPConnectionImpl.serverCache.clear();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return false;
	};
		
	/**
	 * thumbPrint is the raw SHA-1 digest of the certificate, as findByThumbprint takes it.
	 * isKey picks the entry kind. When the kind does not match, nothing is deleted and the result
	 * is false.
	 */
	@Keep
	public boolean deleteCertificate(byte[] thumbPrint, boolean isKey) throws Exception {
		boolean ret = false;
		try {
			KeyStore keyStore = this.keyStore;
			String alias = aliasPrefix + ':' + toHex(thumbPrint);
			// && binds tighter than ||: the alias must exist and be either a certificate entry
			// with isKey false or a key entry with isKey true.
			if (keyStore.containsAlias(alias) && (keyStore.isCertificateEntry(alias) && !isKey || keyStore.isKeyEntry(alias) && isKey)) {
				keyStore.deleteEntry(alias);
				dirty = true;
				HTTPConnectionImpl.serverCache.clear();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return ret;
	}
	
	/**
	 * Rebuilds the alias from the container's certificate, so the same blob and password used for
	 * import are needed. Only a key entry is removed.
	 */
	@Keep
	public boolean deleteCryptoKeysContainer(byte[] store, String contPass) throws Exception {
		boolean ret = false;
		try {
			KeyStore.Entry entry = loadPkcs12Entry(contPass, store);
			if (entry != null) {
				String alias = buildAlias(((KeyStore.PrivateKeyEntry)entry).getCertificate().getEncoded());
				if (keyStore.containsAlias(alias) && keyStore.isKeyEntry(alias)) {
					keyStore.deleteEntry(alias);
					dirty = true;
					HTTPConnectionImpl.serverCache.clear();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return ret;
	};
	
	/**
	 * Takes the first alias under this prefix ending in the certificate's hex SHA-1. If it holds a
	 * private key, it returns a Signature already initialised for signing. It returns null when no
	 * key is found or the algorithm is unknown; store and key errors propagate.
	 */
	@Keep
	public Signature createSignatureByCertificate(byte[] certData, String signatureAlgo, CryptoProvider provider) throws KeyStoreException,
			NoSuchAlgorithmException, InvalidKeyException, UnrecoverableEntryException {
		
		PrivateKey privateKey = null;
		KeyStore keyStore = this.keyStore;
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(certData);
		String suffix = toHex(md.digest());
		
		for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
			String alias = aliases.nextElement();
			if (alias.startsWith(aliasPrefix) && alias.endsWith(suffix)) {
				privateKey = (PrivateKey) keyStore.getKey(alias, "".toCharArray());
				break;
			}
		}

		Signature s = null;
		if (privateKey != null) {
			try {
				Provider sunJCE = provider != null ? provider.provider : null;
				s = sunJCE != null ? Signature.getInstance(signatureAlgo, sunJCE) : Signature.getInstance(signatureAlgo);
				s.initSign(privateKey);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return s;
	}
	
	/**
	 * Subject matching is by substring, so "CN=A" also matches a subject containing "CN=AB". No
	 * match gives an empty array; a store or encoding error gives null.
	 */
	@Keep
	public byte[][] findBySubject(String subject) {
		try {
			KeyStore keyStore = this.keyStore;
			Enumeration<String> aliases = keyStore.aliases();
			ArrayList<byte[]> result = new ArrayList<byte[]>();
			
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (alias.startsWith(aliasPrefix)) {
					X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
					if (certificate != null) {
						String dName = certificate.getSubjectDN().getName();
						if (dName.contains(subject)) {
							result.add(certificate.getEncoded());
						}
					}
				}
			}
			
			byte[][] resByte = new byte[result.size()][];
			return result.toArray(resByte);
		}
		catch (KeyStoreException e) {
			e.printStackTrace();
		}
		catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	};

	/**
	 * BigInteger reads the bytes as signed big-endian, so {0x00, 0xFF} is 255 while {0xFF} is -1.
	 * An empty array throws NumberFormatException, which is not caught here. A null or empty
	 * issuerName skips the issuer check.
	 */
	@Keep
	public byte[][] findBySerialNumber(byte[] serialNumber, String issuerName) {			
		boolean checkIssuer = issuerName != null && issuerName.length() > 0;
		try {
			BigInteger serial = new BigInteger(serialNumber);
			KeyStore keyStore = this.keyStore;
			Enumeration<String> aliases = keyStore.aliases();
			ArrayList<byte[]> result = new ArrayList<byte[]>();
			
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (alias.startsWith(aliasPrefix)) {
					X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
					if (certificate != null) {
						if (certificate.getSerialNumber().equals(serial)) {
							if (!checkIssuer || certificate.getIssuerDN().getName().contains(issuerName))
								result.add(certificate.getEncoded());
						}
					}
				}
			}
			
			byte[][] resByte = new byte[result.size()][];
			return result.toArray(resByte);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		return null;
	};

	/**
	 * thumbPrint is converted with toHex before matching. The result is null when no alias under
	 * this prefix matches, or on error.
	 */
	@Keep
	public byte[] findByThumbprint(byte[] thumbPrint) {
		try {
			KeyStore keyStore = this.keyStore;
			String suffix = toHex(thumbPrint);
			Enumeration<String> aliases = keyStore.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (alias.startsWith(aliasPrefix) && alias.endsWith(suffix)) {
					return keyStore.getCertificate(alias).getEncoded();
				}
			}
		}
		catch (KeyStoreException e) {
			e.printStackTrace();
		}
		catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	};
	
	/**
	 * The result holds two slots per certificate: its encoding, then an empty array for a key
	 * entry or null for a plain certificate. Three certificates therefore give six elements.
	 */
	@Keep
	public byte[][] getCertificates() {
		try {
			KeyStore keyStore = this.keyStore;
			Enumeration<String> aliases = keyStore.aliases();
			ArrayList<byte[]> result = new ArrayList<byte[]>();
			
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (alias.startsWith(aliasPrefix)) {
					Certificate cert = keyStore.getCertificate(alias);
					if (cert != null) {
						result.add(cert.getEncoded());
						result.add(keyStore.isKeyEntry(alias) ? new byte[0] : null);
					}
				}
			}
			
			byte[][] resByte = new byte[result.size()][];
			return result.toArray(resByte);
		}
		catch (KeyStoreException e) {
			e.printStackTrace();
		}
		catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * retArray[0] must hold the alias list stored by findAllWithPrivateKey, and index is a
	 * position in that call's result. A key retrieval failure is printed and gives null.
	 */
	@Keep
	public Object getKeyByAlias(Object[] retArray, int index) {
		@SuppressWarnings("unchecked")
		ArrayList<String> aliases = (ArrayList<String>)retArray[0];
		String alias = aliases.get(index);

		PrivateKey privateKey = null;
		try {
			privateKey = (PrivateKey) keyStore.getKey(alias, "".toCharArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return privateKey;
	}

	/**
	 * Unlike the prefix-scoped lookups, this returns every key entry in the shared store. On any
	 * error it returns null.
	 */
	@Keep
	public byte[][] findAllWithPrivateKey(Object[] retArray) {
		byte[][] result = null;
		try {
			KeyStore keyStore = this.keyStore;
			Enumeration<String> aliases = keyStore.aliases();
			ArrayList<byte[]> resList = new ArrayList<byte[]>();
			ArrayList<String> containers = new ArrayList<String>();
			
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (keyStore.isKeyEntry(alias)) {
					X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
					resList.add(cert.getEncoded());
					containers.add(alias);
				}
			}
			// The alias list runs parallel to the result array and is what getKeyByAlias reads
			// back.
			retArray[0] = containers;
			result = new byte[resList.size()][];
			result = resList.toArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
