package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This class defines the message structure which is passed between toolkit and debug adapter 
 * The message of type MORE carries no data.
 * 
 * 
 */
public class MoreMessage extends DebugMessage {	
	static String cacopyright = "Copyright © 2016 CA";
	
	@Override
	protected short _defaultID() {
		return CVMO_MOREMSGS;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception { 
	}
	
	@Override
	protected void buildMessage() throws Exception {
	}

	@Override
	protected int _getMessageSize() {
		// A MORE message carries no payload, so nothing is built or extracted.
		return 0;
	}

	@Override
	protected String _toString() {
		return null;
	}

}
