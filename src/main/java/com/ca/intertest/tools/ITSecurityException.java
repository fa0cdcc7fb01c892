package com.ca.intertest.tools;

/**
 * A specific Security Exception. It is used to signal errors that can be
 * propagated up to the client as a value-added message.
 * 
 * This exception is thrown on security violations.
 * 
 * 
 */
public class ITSecurityException extends ITException {

	static String cacopyright = "Copyright \u00a9 2016 Example Corp";
	private static final long serialVersionUID = 620016000146281288L;

	/**
	 * Extends ITException, so catch blocks for ITException also receive security violations. To
	 * handle this type separately, catch it first.
	 */
	public ITSecurityException() {
	}

	public ITSecurityException(String string, Throwable cause) {
		super(string, cause);
	}

	public ITSecurityException(Throwable cause) {
		super(cause);
	}

	public ITSecurityException(String errorMessage) {
		super(errorMessage);
	}

}
