/*
 * Builds and parses a find request: a type byte, an int data length, the address bytes, an int
 * range, then a two-byte length and the search value. When the type is 0, the value is a hex
 * string sent as raw bytes; any other type sends it as IBM1047 text.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class FindRequestMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Co";

	public FindRequestMessage() {
	}

	public FindRequestMessage(short submessageID) throws ITException {
		this();
		setSubmessageID(submessageID);
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(findType);
		buffer.putInt(dataLength);
		buffer.put(address.toByteArray());
		buffer.putInt(findRange);
		if (findType == 0) {
			// Two hex digits make one byte, so "C1C2" is sent with length 2, while the text branch
			// sends the character count.
			int lth = findValue.length() / 2;
			buffer.putShort((short) lth);
			buffer.put(HexUtil.HextoBytes(findValue));
		} else {
			buffer.putShort((short) findValue.length());
			buffer.put(findValue.getBytes("IBM1047"));
		}
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		findType = buffer.get();
		dataLength = buffer.getInt();
		address = new MFAddress(buffer);
		findRange = buffer.getInt();
		// The length is read as unsigned, and a type-0 value comes back as hex text, the same form
		// setFindValue takes.
		int lth = Numbers.getUShort(buffer.getShort());
		byte[] buf = new byte[lth];
		buffer.get(buf);
		findValue = findType == 0 ? HexUtil.toHex(buf, 0) : new String(buf, "IBM1047");
	}

	public void setAddress(MFAddress address) {
		this.address = address;
	}

	public MFAddress getAddress() {
		return address;
	}

	public void setFindDirect(short direction) {
		findDirect = direction;
	}

	public void setFindType(byte type) {
		findType = type;
	}

	/**
	 * Changes the current address object in place, so a later setAddress replaces that change.
	 */
	public void setAlet(long aletval) {
		address.setAlet(aletval);
	}

	public void setDataLength(int length) {
		dataLength = length;
	}

	public void setFindRange(int range) {
		findRange = range;
	}

	public void setFindValue(String value) {
		findValue = value;
	}

	@Override
	protected short _defaultID() {
		return CVMI_FIND;
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		super.setSubmessageID(submessageID);
	}

	protected MFAddress address = new MFAddress();
	protected int dataLength = 0;
	protected short findDirect = 0;
	protected byte findType = 0;
	
	protected int findRange = 0;

	protected String findValue = "";

	@Override
	protected int _getMessageSize() {
		return 500;
	}

	@Override
	protected String _toString() {
		return null;
	}
}
