/*
 * Carries a single unsigned 16-bit offset as its whole body. buildMessage writes it,
 * _extractMessage reads it back, and _getMessageSize reports the matching 2 bytes.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class GetTracelogMessage extends DebugMessage {

	protected int offset=0;

	@Override
	protected short _defaultID() {
		return CVMI_GETTRACELOG;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// The read is unsigned, so the offset ranges from 0 to 65535.
		this.offset = Numbers.getUShort(newbuffer.getShort());
	}

	@Override
	protected int _getMessageSize() {
		return 2;
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.putShort(Numbers.putUShort(offset));
	}

	@Override
	protected String _toString() {
		return String.format("Offset:%d:",offset);
	}

	public int getOffset() {
		return this.offset;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
}
