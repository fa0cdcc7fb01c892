/*
 * Reuses ServerRequestMessage's command handling, differing only in its default message ID.
 */
package com.ca.intertest.tools;

public class ServerResponseMessage extends ServerRequestMessage {

	static String cacopyright = "Copyright © 2016 Example Corp";

	@Override
	protected short _defaultID() {
		return CVMO_SERVER_RESP;
	}

}
