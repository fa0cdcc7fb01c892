package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * CallTrace Control
 *
 */
public class CallTraceMessage extends DebugMessage {

	static String cacopyright = "Copyright © 2016 Example Corp"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public CallTraceMessage()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_defaultID()
	 */
	protected short _defaultID()
    {
	    // Same ID as CallTraceListMessage: CVMI maps 47 to this class, CVMO maps 47 to the list.
	    return CVMI_GET_CALLTRACE;
    }

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#buildMessage()
	 */
	protected void buildMessage() throws Exception
	{
	}
	

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_extractMessage(java.nio.ByteBuffer)
	 */
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception
	{
	}

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_getMessageSize()
	 */
	protected int _getMessageSize()
    {
	    // No payload: nothing is written or read, so the size is 0.
	    return 0;
    }

	/* (non-Javadoc)
	 * @see com.ca.intertest.tools.DebugMessage#_toString()
	 */
	protected String _toString()
    {
	    return null;
    }

}
