/*
 * Defines the suspend request under the CVMI_SUSPEND identifier; it writes and reads no payload
 * bytes, and its reported payload size is zero to match.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * <p>Send suspend debug message. The message carries no payload.</p>
 *
 */
public class SuspendDebugMessage extends DebugMessage {

	static String cacopyright = "Copyright (c) 2016 Example Corp";


	protected void buildMessage() throws Exception {

	}

	@Override
	protected short _defaultID() {
		return CVMI_SUSPEND;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {

	}

	@Override
	protected int _getMessageSize() {

		return 0;
	}
	@Override
	protected String _toString() {

		return null;
	}
}
