/*
 * Builds and parses a fixed-layout message in the IBM1047 code page: a 16-character IP address, a
 * 5-digit decimal port, an 8-digit hex UID, an 8-character userid, then the selection text.
 * buildMessage and _extractMessage walk the same fields in the same order. _getMessageSize must
 * agree with what buildMessage writes.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class ListQueueMessage extends DebugMessage
{
	static String cacopyright = "Copyright (c) 2016 Northwind";
	
	public static final short USE_PLI = 0x0001;
	
	public static final int SELECTION_SIZE = 56;
	
	private String selection = HexUtil.spaceFill(null, SELECTION_SIZE);
	private String ipaddr = new String();
	private int port = 0;
	private int UID = 0;
	private String userid = new String();

	public void setSelection(String select)
	{
		// Null or short selections go through HexUtil.spaceFill with size 56; longer ones are kept
		// whole, not cut.
		if (select == null || select.length() < SELECTION_SIZE) {
			selection = HexUtil.spaceFill(select, SELECTION_SIZE);
		} else {
			selection = select;
		}
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUID(int uid) {
		this.UID = uid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	@Override
	protected void buildMessage() throws Exception {
		buffer.put(HexUtil.spaceFill(ipaddr,16).getBytes("IBM1047"));
		// e.g. port 80 is written as "00080".
		buffer.put(String.format("%05d",port).getBytes("IBM1047"));
		buffer.put(String.format("%08X",UID).getBytes("IBM1047"));
		buffer.put(HexUtil.spaceFill(userid,8).getBytes("IBM1047"));
		// A selection read back by _extractMessage can have any length, so it is refitted before
		// writing.
		setSelection(selection);	// Ensure selection is the right size
		buffer.put(selection.getBytes("IBM1047"));
	}

	@Override
	protected int _getMessageSize() {
		setSelection(selection);		// Ensure selection is the right size
		// 37 header bytes plus the selection, e.g. 93 for a 56-character selection.
		return 16 + 5 + 8 + 8 + selection.length();
	}

	@Override
	protected short _defaultID() {
		return CVMI_QUEUE;
	}

	@Override
	protected String _toString() {
		return null;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] bytes = new byte[16];
		this.buffer.get(bytes);
		ipaddr = HexUtil.rightTrim(new String(bytes,"IBM1047"));
		bytes = new byte[5];
		this.buffer.get(bytes);
		String temp = new String(bytes,"IBM1047");
		port = Integer.parseInt(temp);
		bytes = new byte[8];
		this.buffer.get(bytes);
		temp = new String(bytes,"IBM1047");	
		// Parsed as hex to match the %08X used when building.
		UID = Integer.parseInt(temp,16);
		bytes = new byte[8];
		this.buffer.get(bytes);
		userid = HexUtil.rightTrim(new String(bytes,"IBM1047"));	
		bytes = new byte[this.buffer.remaining()];
		this.buffer.get(bytes);
		// The selection takes every byte left after the 37-byte header.
		selection = new String(bytes,"IBM1047");
	}

	public String getIpaddr() {
		return ipaddr;
	}
	
	public int getPort() {
		return port;
	}
	
	public String getSelection() {
		return selection;
	}
	
	public int getUID() {
		return UID;
	}
	
	public String getUserid() {
		return userid;
	}
}
