/*
 * Carries one fixed block of SYSPLEX_LEN bytes and no other fields: extraction reads exactly that
 * many bytes, the size is always that constant, and the text form is its hex dump.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class SysplexMessage extends DebugMessage {

	static String cacopyright="Copyright (c) 2016 Example Co"; //$NON-NLS-1$
	public static final int SYSPLEX_LEN = 7732;
	protected byte[] sysplex;

	@Override
	protected short _defaultID() {
		return CVMI_SYSPLEX;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		
		// A new array is made on each extraction, so arrays returned earlier by getSToken are not
		// overwritten.
		sysplex = new byte[SYSPLEX_LEN];
		buffer.get(sysplex);

	}

	@Override
	protected int _getMessageSize() {
		return SYSPLEX_LEN;
	}

	public byte[] getSToken() {
		return sysplex;
	}

	@Override
	protected String _toString() {
		
		return HexUtil.toHex(sysplex,SYSPLEX_LEN);
	}

	@Override
	protected void buildMessage() throws Exception {
		
		buffer.put(HexUtil.sizeBytes(sysplex, SYSPLEX_LEN));
	}

}
