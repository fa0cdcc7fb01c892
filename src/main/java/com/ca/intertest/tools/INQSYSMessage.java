package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Request message prompting the debugging task to return version and
 * configuration information.
 * 
 * 
 */
public class INQSYSMessage extends DebugMessage {
	static String cacopyright = "Copyright \u00a9 2016 Example Corp";

	protected short _defaultID() {
		return CVMI_INQSYS;
	}

	/**
	 * This request has no body: nothing is read or written and the body size is 0.
	 */
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {

	}

	protected int _getMessageSize() {
		return 0;
	}

	protected String _toString() {
		return null;
	}

	protected void buildMessage() throws Exception {

	}
}
