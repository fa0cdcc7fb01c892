package com.ca.intertest.tools;

/**
 * A generic debugger Exception. It is used to signal errors that can be
 * propagated up to the client as a value-added message.
 * Also used internally for running errors that do not point to a software problem.
 * 
 * 
 */
public class ITException extends Exception {
	private static final long serialVersionUID = -1572520214450677768L;
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	/**
	 * Each constructor forwards to the matching Exception constructor, so message and cause behave
	 * exactly as they do for Exception.
	 */
	public ITException() {
	}

	public ITException(String message) {
		super(message);
	}

	public ITException(String string, Throwable cause) {
		super(string, cause);
	}

	public ITException(Throwable cause) {
		super(cause);

	}
}
