/*
 * Removes a breakpoint identified by its ID. The message carries no sub-breakpoint data, and
 * enabled is forced false both on construction and when a message is read.
 */
package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class UnsetBreakpointMessage extends BreakpointMessage {
	String cacopyright="Copyright © 2016 Example Co"; //$NON-NLS-1$

	public UnsetBreakpointMessage() {
		super();
		enabled = false;
	}

	@Override
	protected void buildSubBPMessage() throws ITException, UnsupportedEncodingException {
		// NO data
		
	}

	@Override
	protected short _defaultID() {
		return CVMI_UNSBRK;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		getProgram(buffer);
		getAvailable(buffer);
		breakpointID = buffer.getLong();
		enabled = false;
	}

	@Override
	protected String _toString() {
		// Shows only the breakpoint ID, in hex.
		return "ID:" + Long.toHexString(breakpointID); //$NON-NLS-1$
	}
	
	
}
