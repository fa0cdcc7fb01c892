/*
 * Signals failures in hex conversion utilities. As an ITException subclass it is caught wherever
 * ITException is, and each constructor passes its message and cause straight through.
 */
package com.ca.intertest.tools;

/**
 * Exception signalling errors in hex conversion utilities.
 * 
 */
public class ITHexUtilException extends ITException {
	private static final long serialVersionUID = -1572520214450677768L;
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	public ITHexUtilException() {
	}

	public ITHexUtilException(String message) {
		super(message);
	}

	public ITHexUtilException(String string, Throwable cause) {
		super(string, cause);
	}

	public ITHexUtilException(Throwable cause) {
		super(cause);

	}
}
