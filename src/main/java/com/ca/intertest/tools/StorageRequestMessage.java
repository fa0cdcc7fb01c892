/*
 * Defines the storage request, sent as CVMI_STORAGE unless another submessage ID is given; its
 * build and extract hooks are empty, so it adds no payload fields of its own.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Protocol request and respond to an IntenTest server
 * 
 *
 */

public class StorageRequestMessage extends DebugMessage {

	static String cacopyright = "Copyright (c) 2016 Example Corp";

	public StorageRequestMessage() {
		super();
	}

	/**
	 * Any ITException from the inherited submessage ID check propagates out of construction.
	 */
	public StorageRequestMessage(short submessageID) throws ITException {

		this();
		setSubmessageID(submessageID);
	}

	@Override
	protected void buildMessage() throws Exception {

	}
	@Override
	protected short _defaultID() {
		return CVMI_STORAGE;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {

	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		super.setSubmessageID(submessageID);
	}

	@Override
	protected int _getMessageSize() {
		return 500;
	}

	@Override
	protected String _toString() {
		return null;
	}
}
