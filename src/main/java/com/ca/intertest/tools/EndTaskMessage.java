package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * This class manages the formatting for the CICS Task End Message
 */
public class EndTaskMessage extends DebugMessage {

    static String            cacopyright = "Copyright \u00a9 2016 Example Vendor";

    /**
     * The submessage ID selects the body layout; any value other than CICS is read and written as
     * batch.
     */
    protected static final short CICS = 0x01;
    protected static final short BATCH = 0x00;

    protected String         tranid      = EMPTY;
    protected int            returncode  = 0;
    protected int            userabend   = 0;
    protected int            systemabend = 0;
    protected int 	     sessionID;
    protected String AbendMessage;
    
    /**
     * The base _checkID accepts only this ID, so incoming messages with any other ID throw.
     */
    protected short _defaultID () {
	return 0x04;
    }

    @Override
    protected void _extractMessage (ByteBuffer newbuffer) throws Exception {
	try {
	    // Both branches use 4 bytes, a transaction ID in CICS and a return code in batch, so the
	    // body stays at 16 bytes.
	    if (submessageID == CICS) {
		byte[] buf = new byte[4];
		buffer.get (buf);
		tranid = HexUtil.rightTrim (new String (buf, "IBM1047"));
	    } else {
		returncode = buffer.getInt ();
	    }
	    userabend = buffer.getInt ();
	    systemabend = buffer.getInt ();
	    sessionID = buffer.getInt();
	} catch (BufferUnderflowException e) {
	    Logger.loggit (e);
	    throw new ITException("Invalid content for EndTask message", e
		    					 .getCause ());
	} catch (UnsupportedEncodingException e) {
	    Logger.loggit (e);
	    throw new ITException (e.getCause ());
	}

    }

    @Override
    protected void buildMessage () throws Exception {
	if (submessageID == CICS) {
	    // The transaction ID goes out as 4 bytes of IBM1047.
	    buffer.put (HexUtil.spaceFill (tranid, 4).getBytes ("IBM1047"));
	} else {
	    buffer.putInt (returncode);
	}
	buffer.putInt (userabend);
	buffer.putInt (systemabend);
	buffer.putInt (sessionID);
    }

    /**
     * @return the returncode
     */
    public int getReturncode () {
	return returncode;
    }

    /**
     * @param returncode
     *            the returncode to set
     */
    public void setReturncode (int returncode) {
	this.returncode = returncode;
    }

    /**
     * @return the systemabend
     */
    public int getSystemabend () {
	return systemabend;
    }

    /**
     * @param systemabend
     *            the systemabend to set
     */
    public void setSystemabend (int systemabend) {
	this.systemabend = systemabend;
    }

    /**
     * @return the tranid
     */
    public String getTranid () {
	return tranid;
    }

    /**
     * @param tranid
     *            the tranid to set
     */
    public void setTranid (String tranid) {
	this.tranid = tranid;
    }

    /**
     * @return the userabend
     */
    public int getUserabend () {
	return userabend;
    }

    /**
     * @param userabend
     *            the userabend to set
     */
    public void setUserabend (int userabend) {
	this.userabend = userabend;
    }

    /**
     * @return the sessionID
     */
    public int getSessionID () {
	return sessionID;
    }

    /**
     * @param sessionID
     *            the sessionID to set
     */
    public void setSessionID (int sessionID) {
	this.sessionID = sessionID;
    }

    @Override
    protected int _getMessageSize () {
	// 4 + 3 × 4 = 16, exactly what buildMessage writes, so _setMessage never trims.
	return 16;
    }

    @Override
    protected String _toString () {
	// Null makes toString print a hex dump.
	return null;
    }
    
    /**
     * @return the AbendMessage, or an empty string if none is set
     */
    public String getAbendMessage() {
        // Not part of the wire format; never read or written by the buffer methods.
        return AbendMessage == null ? EMPTY : AbendMessage;
    }
    
    /**
     * @param abendMessage the AbendMessage to set
     */
    public void setAbendMessage(String abendMessage) {
        AbendMessage = abendMessage;
    }
}
