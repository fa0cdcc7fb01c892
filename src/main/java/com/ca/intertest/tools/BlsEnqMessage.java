package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * BLS ENQ request and response message. No field of its body is read or written;
 * the raw message stays reachable through getObject().
 */
public class BlsEnqMessage extends DebugMessage {

	protected short _defaultID() {
		return CVMI_BLS_ENQ;
	}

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
