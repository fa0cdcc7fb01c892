package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Instance of this class is used for sending a newcopy request for a program to the server.
 * 
 * 
 */
public class NewcopyRequestMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 CA";
	
	/**
	 * Constructor 
	 */
	public NewcopyRequestMessage() {
	}	

	/**
	 * Constructor
	 * @param submessageID - the command type code
	 */
	public NewcopyRequestMessage(short submessageID) throws ITException {
		this();
		// No check beyond the superclass; any id it accepts is kept.
		setSubmessageID(submessageID);
	}	
	
	@Override
	protected void buildMessage() throws Exception {
		// The payload is only the program name.
		buffer.put(putProgram());
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		getProgram(newbuffer);
	}

	@Override
	protected short _defaultID() {
		return CVMI_NEWCOPY;
	}	

	/**
	 * Sets the sub message id.
	 * {@inheritDoc}
	 */
	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		super.setSubmessageID(submessageID);
	}	

	@Override
	protected int _getMessageSize() {
		// Buffer size reserved for the request.
		return 500;
	}

	@Override
	protected String _toString() {
		return null;
	}	
}
