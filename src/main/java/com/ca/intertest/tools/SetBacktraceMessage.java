/*
 * Encodes and decodes a set-backtrace debug message whose submessage ID selects one of four trace
 * or DMON on/off actions. buildMessage writes the program name, a one-byte file-type code, the
 * availability field, a 4-byte terminal ID and an 8-byte upper-cased user ID, with text in EBCDIC
 * code page IBM1047. _extractMessage reads the same fields in the same order and right-trims the
 * text. setSubmessageID rejects any ID outside the four constants, and extraction re-applies that
 * check to the current ID before reading.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

public class SetBacktraceMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 Example Corp";
	
	/**
	 * Enumerator defining Enable / Disable 
	 *
	 */
	public enum EnableType {
		/** No Operation */
		NOOP,
		/** Disable option */
		OFF,
		/** Enable option */
		ON,
	}
	
	/** Submessage ID: trace on */
	public static final short CVMI_TRACE_ON = 0x0004;
	/** Submessage ID: trace off */
	public static final short CVMI_TRACE_OFF = 0x0008;
	/** Submessage ID: DMON on */
	public static final short CVMI_DMON_ON = 0x0001;
	/** Submessage ID: DMON off */
	public static final short CVMI_DMON_OFF = 0x0002;
	
	private String userid;
	private String termid;
	
	/**
	 * Blank constructor
	 */
	public SetBacktraceMessage() {
		super(true);
	}

	@Override
	protected short _defaultID() {
		return CVMI_SETBACKTRACE;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		setSubmessageID(submessageID);
		try {
			setProgram(getProgram(buffer));

			// Any code other than the TRANID or TERMID codes is taken as a program file type,
			// matching the default branch of buildMessage.
			switch (buffer.get()) {
			case CVMI_TRANID:
				filetype = FileType.TRANID;
				break;
			case CVMI_TERMID:
				filetype = FileType.TERMID;
				break;
			default:
				filetype = FileType.PROGID;
				break;
			}
			
			getAvailable(buffer);

			byte[] buf = new byte[ 4 ];
			newbuffer.get(buf);
			termid = HexUtil.rightTrim( new String(buf, "IBM1047"));
			buf = new byte[ 8 ];
			newbuffer.get(buf);
			userid = HexUtil.rightTrim(new String(buf, "IBM1047"));
		} catch (Exception e) {
			throw new ITException(e);
		}

	}

	@Override
	protected int _getMessageSize() {
		return 53;
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(putProgram());
		
		switch (filetype) {
		case TERMID:
			buffer.put(CVMI_TERMID);
			break;
		case TRANID:
			buffer.put(CVMI_TRANID);
			break;
		default:
			buffer.put(CVMI_PROGID);
		}
		
		buffer.put( putAvailable() );

		buffer.put(HexUtil.spaceFill(termid,4).getBytes( "IBM1047" ));
		
		// The user ID is upper-cased before encoding; the terminal ID is not.
		buffer.put(HexUtil.spaceFill(userid,8).toUpperCase().getBytes( "IBM1047" ));
	}

	@Override
	protected String _toString() {
		return null;
	}

	public String getUserID() {
		return userid;
	}

	public void setUserID(String userId) {
		this.userid = userId;
	}
	
	/**
	 * Only the two DMON and two trace IDs pass; any other value throws, e.g. 0x10 gives the
	 * message "10 is invalid SubmessagID".
	 */
	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		switch (submessageID) {
		case CVMI_DMON_ON :
		case CVMI_DMON_OFF:
		case CVMI_TRACE_ON:
		case CVMI_TRACE_OFF:
			super.setSubmessageID(submessageID);
			break;
		default:
			throw new ITException(String.format("%02x is invalid SubmessagID", submessageID));
		}
	}
	
	public String getTermID() {
		return termid;
	}

	public void setTermID(String termid) {
		this.termid = termid;
	}
}
