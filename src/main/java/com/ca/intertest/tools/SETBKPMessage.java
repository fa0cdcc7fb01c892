/*
 * Carries a single 64-bit breakpoint ID: buildMessage writes it as eight bytes, _extractMessage
 * reads it back from the shared buffer, and the size is fixed at 8.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class SETBKPMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 Example Corp";
	private long breakpointID = 0;

	@Override
	protected void buildMessage() throws Exception {
		this.buffer.putLong(breakpointID);
	}

	public long getBreakpointID() {
		return breakpointID;
	}

	public void setBreakpointID(long breakpointID) {
		this.breakpointID = breakpointID;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		breakpointID = this.buffer.getLong();
	}

	@Override
	protected short _defaultID() {
		return CVMO_SETBKP;
	}

	@Override
	protected int _getMessageSize() {
		return 8;
	}

	@Override
	protected String _toString() {
		int req = getSequencenumber();
		// The argument indices swap the order, so sequence 3 with ID 0x1A gives "RequestorID:3
		// OID:0000001A"; IDs longer than eight hex digits print in full.
		String format = "RequestorID:%2$d OID:%1$08X";
		return String.format(format, breakpointID, req);
	}
}
