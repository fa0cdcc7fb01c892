/*
 * Ends a debug session with a message that has no payload: building and extracting do nothing, the
 * payload size is 0, and the text form is null rather than an empty string.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class TerminateSessionMessage extends DebugMessage {

	static String cacopyright="Copyright (c) 2016 Example Co"; //$NON-NLS-1$

	@Override
	protected void buildMessage() throws Exception {
		// No data 
		
	}

	@Override
	protected short _defaultID() {
		return CVMI_TERMSESS;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// No data 
		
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
