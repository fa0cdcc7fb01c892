/*
 * Carries member information plus a dataset name and a selected date and time. The layout is the
 * member block, a two-byte name length, the name in IBM1047, then the date packed into 3 bytes and
 * the time into 4. Building and sizing both right-trim the name first, so the reported size and
 * the written bytes agree whichever runs first.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class GMBRMessage extends DebugMessage
{
	static String	cacopyright	= "Copyright © 2016 Example Co";
	public GMBRMessage() {}
	private String DSN = "";
	private MemberInfo memberinfo = new MemberInfo();
	private int selectedDate = 0;
	private int selectedTime = 0;

	public String getDSN()
	{
		return DSN;
	}

	public void setDSN(String dSN)
	{
		DSN = dSN;
	}
    
	public String getMember() {
		return memberinfo.getMember();
	}
	protected void buildMessage() throws Exception
	{
		ByteBuffer msgbuffer = memberinfo.getBuffer();
		DSN = HexUtil.rightTrim(this.DSN);
		buffer.put(msgbuffer);
		buffer.putShort((short) DSN.length());
		buffer.put(DSN.getBytes("IBM1047"));
		buffer.put(Numbers.pack(selectedDate, 3));
		buffer.put(Numbers.pack(selectedTime, 4));
	}


	
	public MemberInfo getMemberinfo() {
		return memberinfo;
	}

	public void setMemberinfo(MemberInfo memberinfo) {
		this.memberinfo = memberinfo;
	}

	protected short _defaultID()
	{
		return CVMI_GMBR;
	}

	/**
	 * The date and time are optional on input: if no bytes are left, or reading or unpacking them
	 * fails, both become 0. A zero name length leaves DSN as it was.
	 */
	protected void _extractMessage(ByteBuffer buffer) throws Exception
	{
		this.memberinfo = new MemberInfo(buffer);
		int size = Numbers.getUShort(buffer.getShort());
		if (size > 0) {
			byte[] dsn = new byte[size];
			buffer.get(dsn);

			DSN =  new String(dsn, "IBM1047");
		}
		if ( buffer.remaining() > 0) {
			try {
				byte[] selDate = new byte[3];
				buffer.get(selDate);
				selectedDate = Numbers.unpack(selDate).intValue();
				byte[] selTime = new byte[4];
				buffer.get(selTime);
				selectedTime = Numbers.unpack(selTime).intValue();
			} catch (Exception e) {
				selectedDate = 0;
				selectedTime = 0;
			}
		} else {
			selectedDate = 0;
			selectedTime = 0;
		}
	}

	@Override
	protected int _getMessageSize()
	{
		this.DSN = HexUtil.rightTrim(this.DSN);
		// A name of 8 characters after trimming gives the memberinfo size + 2 + 8 + 7.
		return memberinfo.getSize() + 2 + this.DSN.length() + 7;
	}
	@Override
	protected String _toString() {
		return null;
	}
	public int getSelectedDate() {
		return selectedDate;
	}
	public void setSelectedDate(int date) {
		selectedDate = date;
	}
	public int getSelectedTime() {
		return selectedTime;
	}
	public void setSelectedTime(int time) {
		selectedTime = time;
	}

}
