/*
 * Asks for a program to be terminated, sending the program name followed by a four-character ABEND
 * code in IBM-1047. The code defaults to DUMP, and NODUMP is four spaces.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class TerminateProgramMessage extends DebugMessage {

	static String cacopyright="Copyright (c) 2016 Example Co"; //$NON-NLS-1$
	public static final String  NODUMP = "    ";  //$NON-NLS-1$
	public static final String  DUMP = "XXXX";  //$NON-NLS-1$

	String ABENDCode = DUMP;

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(putProgram());
		buffer.put(HexUtil.spaceFill(ABENDCode,4).getBytes(IBM_1047));
	}

	@Override
	protected short _defaultID() {
		return CVMI_TERMINATE;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		setProgram(getProgram(buffer));
		byte[] code = new byte[4];
		buffer.get(code);
		// Decoded with the same code page that buildMessage encodes with, so a round trip keeps
		// the four characters.
		ABENDCode = new String(code, IBM_1047);
	}

	@Override
	protected int _getMessageSize() {
		// Program name 8 bytes plus the 4-byte code.
		return 12;
	}

	@Override
	protected String _toString() {
		String string =  getProgram();
		if (ABENDCode.trim().length() > 0) {
		} else {
		}
		return string;
	}

	public TerminateProgramMessage() throws ITException {
		super();
	}

	public TerminateProgramMessage(String name)throws ITException  {
		this.object = name;
	}

	public String getABENDCode() {
		return ABENDCode;
	}

	public void setABENDCode(String code) {
		this.ABENDCode = code;
	}

}
