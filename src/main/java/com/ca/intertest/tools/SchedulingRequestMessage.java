package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Scheduling request carrying a one-byte database indicator.
 */
public class SchedulingRequestMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";
	protected String database = "I";

	/**
	 * Instantiate a SchedulingRequestMessage with the default message ID
	 * 
	 */
	public SchedulingRequestMessage() {
	}
	
	/**
	 * Instantiate a SchedulingRequestMessage with submessageID
	 * @param submessageID - message ID
	 * @throws ITException when there is a problem with the SchedulingRequestMessage
	 */
	public SchedulingRequestMessage(short submessageID) throws ITException {
		// The submessage ID is set after default construction so that any override of
		// setSubmessageID applies.
		this();
		setSubmessageID(submessageID);
	}

	@Override
	protected void buildMessage() throws Exception {
		// The indicator is sent as IBM1047 text, so one character gives one byte. setDatabase
		// keeps it to one character.
		this.buffer.put(database.getBytes("IBM1047"));
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		byte[] oneByte = new byte[1];
		this.buffer.get(oneByte);
		// Reads back exactly one byte, matching buildMessage.
		database = new String(oneByte, "IBM1047");
	}
	
	/**
	 * Get the database retrieval indicator.
	 * @return database returns a 1 byte data base retrieval indicator.
	 */
	public String getDatabase() { return database; }
	
	/**
	 * Set the database retrieval indicator.
	 * @param sDatabase 1 byte data base retrieval indicator; only the first character is kept.
	 */
	public void setDatabase(String sDatabase) { database= (sDatabase + " ").substring(0, 1); }

	@Override
	protected short _defaultID() {
		return CVMI_SCHREQ;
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
