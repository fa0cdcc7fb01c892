package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * ATTNMessage<br>
 * <br>
 * This message is just the STOKEN of the asid for which the attn applies<br>
 * 
 */
public class ATTNMessage extends DebugMessage {
	static String cacopyright = "Copyright \u00A9 2016 Example Corp";
	
	/**
	 * length of STOKEN
	 */
	public static final int STOKEN_LEN = 12;

	protected byte[] sToken; // 12 byte Stoken of target ASID

	public ATTNMessage(byte[] token) {
		sToken = token;
	}

	public ATTNMessage() {
	}

	@Override
	protected short _defaultID() {
		return CVMI_ATTN;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// Always reads exactly STOKEN_LEN (12) bytes; if fewer remain, the buffer throws
		// BufferUnderflowException.
		sToken = new byte[STOKEN_LEN];
		buffer.get(sToken);
	}

	@Override
	protected int _getMessageSize() {
		// The body is fixed at STOKEN_LEN bytes, the same count that _extractMessage reads.
		return STOKEN_LEN;
	}

	public byte[] getSToken() {
		return sToken;
	}

	public void setSToken(byte[] token) {
		sToken = token;
	}

	@Override
	protected String _toString() {
		return HexUtil.toHex(sToken, STOKEN_LEN);
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(HexUtil.sizeBytes(sToken, STOKEN_LEN));
	}
}
