/*
 * Holds one java.security provider looked up by name once, at construction; @Keep stops shrinking
 * from removing or renaming the class and constructor.
 */
package com.e1c.mobile;

import androidx.annotation.Keep;

import java.security.Provider;
import java.security.Security;

/**
 * The security provider the engine names for CryptoStore's signatures and certificates. An
 * unknown name leaves provider null, and CryptoStore then uses the default providers.
 */
@Keep
final class CryptoProvider {
	public final Provider provider;

	@Keep
	CryptoProvider(String name) {
		provider = Security.getProvider(name);
	}
}
