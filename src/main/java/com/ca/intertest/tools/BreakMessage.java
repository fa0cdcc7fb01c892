package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Breakpoint-hit response message. No field of its body is read or written;
 * the raw message stays reachable through getObject().
 */
public class BreakMessage extends DebugMessage {

	protected short _defaultID() {
		return CVMO_BKPOINT;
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
