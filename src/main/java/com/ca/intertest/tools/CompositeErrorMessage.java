/*
 * Carries a composite error as a 31-byte body: three 8-byte IBM1047 names, a 3-byte date and a
 * 4-byte time. _extractMessage reads that body field by field into the fields below, and
 * buildMessage writes them back in the same order and widths. Only the submessages
 * MISSING_SYMBOLIC and INVALID_MONNAME are accepted.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class CompositeErrorMessage extends DebugMessage {

	public static final short MISSING_SYMBOLIC = 1;
	public static final short INVALID_MONNAME  = 2;
	
	static String cacopyright = "Copyright \u00A9 2016 Example Vendor";
	protected String programname; // Program that was to be monitored.
	protected String CSECT;
	protected String monitoredname;  // Program that was being monitored.
	protected int date = 0;
	protected int time = 0;
	
	public CompositeErrorMessage() {
		super();
	}

	public CompositeErrorMessage(ByteBuffer buffer) throws Exception {
		super(buffer);
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Any other submessage ID throws ITException and leaves the current one unchanged.
		switch (submessageID) {
		case MISSING_SYMBOLIC:
		case INVALID_MONNAME:
			super.setSubmessageID(submessageID);
			return;

		default:
			throw new ITException( String.format("Invalid submessage %d",submessageID) );
		}
	}

	@Override
	protected short _defaultID() {
		return CVMO_COMPOSERR;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] buf = new byte[8];
		buffer.get(buf);
		// Names are trimmed after decoding, so trailing spaces from the fixed 8-byte slot are
		// dropped.
		programname = (new String(buf, "IBM1047")).trim();
		
		buf = new byte[8];
		buffer.get(buf);
		CSECT = (new String(buf, "IBM1047")).trim();
		
		buf = new byte[8];
		buffer.get(buf);
		monitoredname = (new String(buf, "IBM1047")).trim();
		
		buf = new byte[3];
		buffer.get(buf);
		// The date is converted only when its last byte is nonzero; otherwise it keeps its current
		// value, which is 0 on a fresh message.
		if ( buf[2] != 0 ) {
			date = Numbers.unpack(buf).intValue();
		}

		buf = new byte[4];
		buffer.get(buf);
		// The time follows the same rule, tested on its fourth byte.
		if ( buf[3] != 0 ) {
			time = Numbers.unpack(buf).intValue();
		}
	}

	@Override
	protected int _getMessageSize() {
		// 8 + 8 + 8 + 3 + 4 = 31, the bytes that _extractMessage reads and buildMessage writes.
		return 31;
	}

	@Override
	protected String _toString() {
		return null;
	}

	@Override
	protected void buildMessage() throws Exception {
		// Any exception is logged and passed on, so no message goes out with only part of its body.
		try {
			// Each name is written through HexUtil.spaceFill at width 8, matching the 8-byte slots
			// that _extractMessage reads back.
			buffer.put(HexUtil.spaceFill(programname, 8).getBytes("IBM1047"));
			buffer.put(HexUtil.spaceFill(CSECT, 8).getBytes("IBM1047"));
			buffer.put(HexUtil.spaceFill(monitoredname, 8).getBytes("IBM1047"));
			buffer.put(Numbers.pack(date,3));
			buffer.put(Numbers.pack(time,4));
		} catch (Exception e) {
			Logger.loggit(e);
			throw new ITException("Invalid composite error message", e);
		}
	}

	public String getMonitoredname() {
		return monitoredname;
	}

	public void setMonitoredname(String monitoredname) {
		this.monitoredname = monitoredname;
	}

	public String getCSECT() {
		return CSECT;
	}

	public void setCSECT(String csect) {
		this.CSECT = csect;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public String getProgramname() {
		return programname;
	}

	public void setProgramname(String programname) {
		this.programname = programname;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
