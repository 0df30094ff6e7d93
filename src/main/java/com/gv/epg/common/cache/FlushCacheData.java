/*
 * Copies the configured trust store and key store paths and passwords into the javax.net.ssl
 * system properties, which the JVM's default SSL context reads. A blank path leaves that store's
 * properties untouched.
 */
package com.gv.epg.common.cache;

import com.gv.epg.common.constants.ApiConstants;

/**
 * Hands the configured https trust and key stores to the JVM, once.
 */
public class FlushCacheData {
	private static boolean sslInit = false;

	public static synchronized void initSsl() {
		if (sslInit) {
			return;
		}
		// The flag is set before the checks, so a later call returns at once even if neither store
		// was configured.
		sslInit = true;
		if (ApiConstants.HTTPS_TRUST_DIR != null && !ApiConstants.HTTPS_TRUST_DIR.equals("")) {
			System.setProperty("javax.net.ssl.trustStore", ApiConstants.HTTPS_TRUST_DIR);
			System.setProperty("javax.net.ssl.trustStorePassword", ApiConstants.HTTPS_TRUST_PWD);
		}
		if (ApiConstants.HTTPS_SERVER_KEY_DIR != null && !ApiConstants.HTTPS_SERVER_KEY_DIR.equals("")) {
			System.setProperty("javax.net.ssl.keyStore", ApiConstants.HTTPS_SERVER_KEY_DIR);
			System.setProperty("javax.net.ssl.keyStorePassword", ApiConstants.HTTPS_SERVER_KEY_PWD);
		}
	}
}
