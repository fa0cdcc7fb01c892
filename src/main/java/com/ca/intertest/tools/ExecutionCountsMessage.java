package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * This class manages the handling of Activity data
 */
public class ExecutionCountsMessage extends DebugMessage implements IDebugMessage {

    static final String cacopyright = "Copyright \u00a9 2016 Example Vendor";
    
    private String userId;
    private String termId;

    /**
     * Creates the message with load module support
     */
    public ExecutionCountsMessage() {
	// With load module support the program field is 16 bytes.
	super(true);
    }

    @Override
    protected short _defaultID () {
	return 0x24;
    }
 

    @Override
    protected void _extractMessage (ByteBuffer newbuffer) throws Exception {
	try {
	    // Layout: 16 bytes program and load module, 20 available bytes skipped, 4-byte terminal,
	    // then the 8-byte user ID.
	    getProgram (newbuffer);
	    getAvailable (newbuffer);
	    byte[] buf = new byte[4];
	    newbuffer.get (buf);
	    termId = HexUtil.rightTrim (new String (buf, "IBM1047"));
	    buf = new byte[8];
	    newbuffer.get (buf);
	    userId = HexUtil.rightTrim (new String (buf, "IBM1047"));
	} catch (Exception e) {
	    // Any parse or encoding failure is rethrown as ITException.
	    throw new ITException (e);
	}
    }

    @Override
    protected int _getMessageSize() {
	// Allocation exceeds the 16 + 20 + 4 + 8 = 48 bytes written; _setMessage trims the rest.
	return 56;
    }

    @Override
    protected void buildMessage() throws Exception {
	// Null or blank terminal is replaced in the field itself by ".ANY".
	if(termId ==null || termId.trim().length() == 0) {
	    termId = ".ANY";
	}
	// A null user ID is replaced in the field by an empty string before it is written.
	if(userId == null) {
	    userId = EMPTY;
	}
	buffer.put(putProgram());
	buffer.put(putAvailable());
	buffer.put(HexUtil.spaceFill(termId
					.toUpperCase(),4)
					.getBytes("IBM1047"));
	buffer.put(HexUtil.spaceFill(userId
					.toUpperCase(),8)
					.getBytes("IBM1047"));
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
	// Null is ignored and keeps the previous value.
	if(userId!=null) {
	    this.userId = userId;
	}
    }

    /**
     * @param termId the termId to set
     */
    public void setTermId(String termId) {
	if(termId!=null) {
	    this.termId = termId;
	}
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.DebugMessage#_toString()
     */
    @Override
    protected String _toString() {
	return null;
    }
    
    // restricts the submessage ID to the known execution count types
    @Override
    public void setSubmessageID (short submessageID) throws ITException {
	// extractMessage assigns the field directly, so incoming messages bypass this check.
	switch (submessageID) {
	case CVMI_GCOUNT_ON:
	case CVMI_GCOUNT_OFF:
	case CVMI_GCOUNT_GET:
	case CVMI_GCOUNT_RESET:
	case CVMI_GCOUNT_QUERY:
	    super.setSubmessageID (submessageID);
	    break;
	default:
	    throw new ITException("Invalid Execution Count type");
	}
    }
}
