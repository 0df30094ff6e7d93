/*
 * Loads epg.properties from the classpath root once, when the class initializes.
 */
package com.gv.epg.common.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads epg.properties from the classpath once.
 */
public class PropertiesHelper {
	private static final Properties props = new Properties();
	static {
		try (InputStream in = PropertiesHelper.class.getResourceAsStream("/epg.properties")) {
			props.load(in);
		} catch (Exception e) {
			// A missing file (a null stream) or an unreadable file fails class initialization, so
			// every later use of the class throws NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getProperty(String name) {
		return props.getProperty(name);
	}
}
