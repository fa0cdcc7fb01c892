package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Scheduling message carrying a data set type, data set name and member.
 */
public class SchedulingTransferMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";
	protected String DSName = "";
	protected String member = "";
	protected String dstype = "P";
	/**
	 * Sent unchanged unless _extractMessage reads a different value.
	 */
	protected byte hexflag = 0x01;
	
	/**
	 * Instantiate a SchedulingTransferMessage with the default message ID
	 * 
	 */
	public SchedulingTransferMessage() {
	}
	
	public SchedulingTransferMessage(short submessageID) throws ITException {
		this();
		setSubmessageID(submessageID);
	}

	@Override
	protected void buildMessage() throws Exception {
		// The body is 54 bytes: a 1-byte type, a 44-byte name, an 8-byte member and the flag byte.
		this.buffer.put(dstype.getBytes("IBM1047"));
		this.buffer.put(HexUtil.spaceFill(DSName, 44).getBytes("IBM1047"));
		this.buffer.put(HexUtil.spaceFill(member, 8).getBytes("IBM1047"));
		this.buffer.put(hexflag);
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] oneByte = new byte[1];  
		this.buffer.get(oneByte);
		dstype = new String(oneByte, "IBM1047");
		byte[] dsn = new byte[44];
		this.buffer.get(dsn);
		// Trailing padding is removed on read, so getDSName returns the name without blanks.
		DSName = HexUtil.rightTrim(new String(dsn, "IBM1047"));
		byte[] mem = new byte[8];
		this.buffer.get(mem);
		member = HexUtil.rightTrim(new String(mem, "IBM1047"));
		hexflag = this.buffer.get();
	}
	
	/**
	 * Get the data set type.
	 * @return dstype returns data set type, P - physical sequential, S - partitioned set.
	 */
	public String getDstype() { return dstype; }
	
	/**
	 * Set the data set type.
	 * @param sDstype set data set type, P - physical sequential, S - partitioned set.
	 */
	public void setDstype(String sDstype) { dstype= (sDstype + " ").substring(0, 1); }	
	
	/**
	 * Get the data set name.
	 * @return DSname returns the 44-bytes data set name.
	 */
	public String getDSName() { 
		// The padding added by setDSName is trimmed away again here.
		if (DSName!= null) {
			return DSName.trim(); 
		}
		return null;
	}
	
	/**
	 * Set the data set name.
	 * @param name Fully qualified base name. 
	 */
	public void setDSName(String name) { 
		// Pads to 44 but does not truncate, so a longer name writes more than 44 bytes. A null
		// name becomes the text "null".
		DSName = String.format("%-44s", name); 
	}
	
	/**
	 * Get the member name.
	 * @return member of the data set.
	 */
	public String getMember() { 
		if(member != null) {
			return member.trim(); 
		}
		return null;
	}
	
	/**
	 * Set the member name.
	 * @param mem resided in the partition data set.
	 */
	public void setMember(String mem) { member = String.format("%-8s", mem); }

	@Override
	protected short _defaultID() {
		return CVMI_SCHTRN;
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		super.setSubmessageID(submessageID);
	}

	@Override
	protected int _getMessageSize() {
		return 500;
	}

	/**
	 * This method returns null.
	 */
	@Override
	protected String _toString() {
		return null;
	}

}
