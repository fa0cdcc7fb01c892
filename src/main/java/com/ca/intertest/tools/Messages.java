package com.ca.intertest.tools;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the display texts of the package from messages.properties.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.ca.intertest.tools.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key gives "!key!".
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
