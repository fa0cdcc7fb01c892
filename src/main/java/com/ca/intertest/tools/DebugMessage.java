package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Formatter;

/**
 * This class is the building block for all debug messages
 * 
 */
public abstract class DebugMessage implements IDebugMessage, XMLConstants {

    static String          cacopyright  = "Copyright (c) 2016 Example Vendor";

    protected boolean      disposed     = false;
    /**
     * The byte buffer containing the message
     * <p>
     */
    protected ByteBuffer   buffer       = null;

    /**
     * The message identifier
     * 
     * @see com.ca.intertest.tools.IDebugMessage#getMessageID()
     */
    protected short        messageID    = 0;
    /**
     * The subordinate message identifier
     * 
     * @see com.ca.intertest.tools.IDebugMessage#getSubmessageID()
     */
    protected short        submessageID = 0;
    /**
     * The sequence number is used to correlate request and response messages
     * @see com.ca.intertest.tools.IDebugMessage#getSequencenumber
     */
    protected int          sequencenumber = 0;
    /**
     * The position in incoming messages where the message body starts
     * 
     */
    protected int          vardata      = 0;
    
    /** A field to attach an object associated with the message */
    protected Object object;
    
    private static final String mask = " %02X";
    /**
     * Header layout written by _initMessage: 4-byte total length at offset 0, sequence number at
     * 4, message ID at 6, submessage ID at 8, so 4 + 2 + 2 + 2 = 10 bytes.
     */
    protected static final int HEADER_SIZE = 10;
    public static final String EMPTY = "";
    /**
     * getProgram(ByteBuffer) compares the load module field against this; a field of all binary
     * zeros leaves the load module empty.
     */
    public static byte[] EMPTY_8BYTES = new byte[8];
    private String program = "";
    private String loadmodule = "";
    private String prefix = "";
    
    /**
     * setProgram sets this from its prefix; setFiletype does not change the prefix that
     * getProgram() prepends.
     */
    protected FileType filetype = FileType.PROGID;
    /** flag to distinguish load modules from program ids */
    private final boolean useloadmodule;
    
    /**
     * The basic constructor with no load module
     */
    protected DebugMessage () {
	this(false);
    }
    
    
    /**
     * Parameterized constructor.
     * @param useloadmodule flag to control the use of load module ids
     */
    protected DebugMessage(boolean useloadmodule) {
	// _defaultID runs before any subclass field initialiser, so overrides must return a constant
	// and not read subclass state.
	messageID = _defaultID();
	this.useloadmodule = useloadmodule;
    }

    /**
     * Constructor that will build message from ByteBuffer
     * 
     * @param buffer the buffer containing the message
     * @throws Exception something went wrong
     */
    public DebugMessage (ByteBuffer buffer) throws Exception {
	// Subclass field initialisers run after this constructor returns, so they overwrite any field
	// _extractMessage fills here.
	this(false);
	extractMessage (buffer);
    }
    

    /**
     * Builds the message and hands out its buffer
     * 
     * @return the buffer containing the complete message
     * @throws Exception something went wrong
     */
    public ByteBuffer getBuffer () throws Exception {
	// Order matters: the header is written first, the subclass appends its body, and _setMessage
	// then fills in the length from the final position.
	_initMessage (_getMessageSize ());
	buildMessage ();
	_setMessage ();
	// The caller owns the returned buffer; the field is cleared, so every call rebuilds the
	// message from the fields.
	try {
	    return buffer;
	} finally {
	    buffer = null;
	}
    }

    /**
     * Initialize the buffer for this message
     * 
     * @param capacity the size of the message to be built 
     */
    private void _initMessage (int capacity) {
	// An ID of 0 is treated as unset.
	if (messageID == 0) {
	    messageID = _defaultID ();
	}
	// _getMessageSize is an upper bound on the body; for example 500 + 10 = 510 bytes for
	// ExecuteMessage, trimmed later in _setMessage.
	buffer = ByteBuffer.allocate (capacity + HEADER_SIZE);
	buffer.position (0);
	buffer.putInt (0); // total message length, filled in by _setMessage
	buffer.putShort (Numbers.putUShort (sequencenumber));
	buffer.putShort (messageID);
	buffer.putShort (submessageID);
    }

    /**
     * Transmogrify the buffer that was allocated to have only enough space for
     * the message
     */
    private void _setMessage () {
	// After buildMessage the position is the total length including the header, for example 10 +
	// 16 = 26 for EndTaskMessage.
	int position = buffer.position ();
	buffer.putInt (messageSizePosition, position);
	// When the body was smaller than allocated, only the written bytes are copied, so the returned
	// array is exactly the message length: an ExecuteMessage with ID 10 shrinks from 510 to 18
	// bytes.
	if (buffer.remaining () != 0) {
	    byte[] tempbuff = new byte[position];
	    buffer.position (0);
	    buffer.get (tempbuff);
	    buffer = ByteBuffer.wrap (tempbuff);
	}
	// Rewind so the receiver reads from the header.
	buffer.position (0);
	// Absolute writes pick up ID changes made during buildMessage.
	buffer.putShort (messageIDPosition, messageID);
	buffer.putShort (messageSubIDPosition, submessageID);
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#getObject()
     */
    public Object getObject () {
	return object;
    }
    
    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#getMessageID()
     */
    public short getMessageID () {
	return messageID;
    }

    /**
     * Parses the header and the message body from the buffer
     * 
     * @param newbuffer the buffer containing the message
     * @return this message
     * @throws Exception something went wrong
     */
    public DebugMessage extractMessage (ByteBuffer newbuffer)
    									throws Exception {
	// Parsing always starts at offset 0 whatever the incoming position, and the raw buffer
	// replaces any attached object.
	buffer = newbuffer.position (0);
	object = buffer;
	buffer.position (0);
	// The length field is skipped and never checked against the bytes available.
	buffer.getInt (); // total message length, not used
	sequencenumber = Numbers.getUShort (buffer.getShort ());
	// Validated through _checkID, so a wrong ID throws ITException before the body is read.
	setMessageID (buffer.getShort ());
	submessageID = buffer.getShort ();
	// The body starts at offset 10.
	vardata = buffer.position ();
	// The argument is the same object as buffer, so subclasses may read either.
	_extractMessage (buffer);
	return this;
    }

    protected abstract void _extractMessage (ByteBuffer newbuffer)
    									throws Exception;

    protected abstract void buildMessage () throws Exception;

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#getSubmessageID()
     */
    public short getSubmessageID () {
	return submessageID;
    }

    protected abstract String _toString ();

    @Override
    public String toString () {
	String string = _toString ();
	// A null _toString falls back to a hex dump of the buffer; after getBuffer has run the buffer
	// is null and only the IDs are shown.
	if (string == null) {
	    if (buffer != null) {
		Formatter fmt = new Formatter ();

		// This dumps the whole backing array, not just position to limit.
		for (byte element: buffer.array ()) {
		    fmt.format (mask, element);
		}
		string = fmt.toString ();
	    }
	    else {
		string = EMPTY;
	    }
	}
	return String.format ("%s[%d:%d] %s", getClass ().getSimpleName (),
			      messageID, submessageID, string);
    }

    /**
     * pick the messageID out of a ByteBuffer that has not yet been parsed
     * 
     * @param message the buffer to extract the messageID from
     * @return the messageID, or -1 to indicate an error
     */
    public static short getMessageID (ByteBuffer message) {
	// Reads the ID at absolute offset 6 without moving the position.
	if (message == null)
	    return -1;

	return message.getShort (messageIDPosition);
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#getSequencenumber()
     */
    @Override
    public int getSequencenumber () {
        return sequencenumber;
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setSequencenumber(int, boolean)
     */
    @Override
    public void setSequencenumber (int sequencenumber, boolean force) {
	// The first non-zero assignment sticks unless forced, so a reply keeps the number of the
	// request it answers.
	if(this.sequencenumber == 0 || force) {
	    this.sequencenumber = sequencenumber;
	}
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setSequencenumber(int)
     */
    @Override
    public void setSequencenumber (int sequencenumber) {
	setSequencenumber (sequencenumber, false);
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setSequencenumber(java.lang.Object)
     */
    @Override
    public void setSequencenumber (Object sequencenumber) {
        // Null is ignored, Numbers are truncated by intValue, and unparsable text is logged and
        // leaves the value unchanged.
        if (sequencenumber == null) {
	    return;
	}
	if (sequencenumber instanceof Number) {
	    setSequencenumber (((Number) sequencenumber).intValue ());
	} else {
	    try {
		setSequencenumber (Integer.parseInt (sequencenumber
		       					    .toString ()));
	    } catch (NumberFormatException e) {
		Logger.loggit (e);
	    }
	}
    }

    /**
     * validate the message ID
     * 
     * @param messageID the message identifier
     * @throws ITException for invalid messageID
     */
    protected void setMessageID (short messageID) throws ITException {
	// Subclasses widen or narrow the accepted IDs by overriding _checkID.
	if (_checkID (messageID)) {
	    this.messageID = messageID;
	} else {
	    throw new ITException (new StringBuilder (String.valueOf (messageID)).append (" is invalid Message ID").toString ());
	}
    }
    
    /**
     * validate the message ID
     * 
     * @param messageID the message identifier
     * @return true for a valid messageID
     */
    protected boolean _checkID (short messageID) {
	// The base class accepts only the subclass's own default ID.
	if (messageID == _defaultID ()) {
	    return true;
	}
	return false;
    }
    
    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setSubmessageID(short)
     */
    @Override
    public void setSubmessageID (short submessageID) throws ITException {
	// No check here; subclasses may restrict the allowed values.
	this.submessageID = submessageID;
    }
    
    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setSubmessageID(java.lang.Object)
     */
   @Override
    public void setSubmessageID (Object submessageID) throws ITException {
       if (submessageID == null) {
	   return;
       }
       if (submessageID instanceof Number) {
	    // shortValue keeps only the low 16 bits, so 65537 becomes 1.
	    setSubmessageID(((Number) submessageID).shortValue());
       } else {
	   try {
	       setSubmessageID (Short.parseShort (submessageID.toString ()));
	   } catch (NumberFormatException e) {
	       Logger.loggit (e);
	   }
       }
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#setObject(java.lang.Object)
     */
    @Override
    public void setObject (Object object) {
	this.object = object;
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#statusMessage(short, java.lang.String)
     */
    @Override
    public StatusMessage statusMessage (short status, String text) {
	return statusMessage (status, new String[] { text });
    }

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#statusMessage(short, java.lang.String[])
     */
    @Override
    public StatusMessage statusMessage (short status, String[] messages) {
	StatusMessage msg = new StatusMessage ();
	msg.setStatus (status);
	// The status reply carries this message's sequence number so the client can match it to the
	// request.
	msg.setRequestseqno (getSequencenumber ());
	msg.setMessages (messages);
	return msg;
    }

    /**
     * @return the disposed flag
     */
    public synchronized boolean isDisposed() {
	return disposed;
    }

    /**
     * @param disposed the disposed flag to set
     */
    public synchronized void setDisposed(boolean disposed) {
	this.disposed = disposed;
    }
    
    /**
     * This is an "abstract" method used to calculate the size of the message
     * that would actually be sent to the client.
     * 
     * @return the size in bytes of the ByteBuffer that will build the message
     *         that will be sent to the client
     */
    protected abstract int _getMessageSize ();

    /**
     * An abstract method to assign the message ID - this is used by the
     * framework to set the ID on this message object
     * 
     * @return the short message ID
     */
    protected abstract short _defaultID ();

    /* (non-Javadoc)
     * @see com.ca.intertest.tools.IDebugMessage#getSize()
     */
    public int getSize () {
	// This is the allocated upper bound, not necessarily the length getBuffer returns.
	return HEADER_SIZE + _getMessageSize ();
    }
    

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// The sequence number is left out, as equals ignores it.
	result = prime * result + messageID;
	result = prime * result + submessageID;
	return result;
    }


    @Override
    public boolean equals(Object obj) {
	// Only message and submessage IDs are compared, against any IDebugMessage implementation.
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (!(obj instanceof IDebugMessage))
	    return false;
	IDebugMessage other = (IDebugMessage) obj;
	if (messageID != other.getMessageID())
	    return false;
	if (submessageID != other.getSubmessageID())
	    return false;
	return true;
    }
    
    /**
     * This method gets the program or load module from the buffer
     * 
     * @param buffer
     *            the incoming message byte array
     * @return the string program (or loadmodule)
     * @throws UnsupportedEncodingException anyone dare mess with EBCDIC encoding
     */
    protected String getProgram (ByteBuffer buffer)
    				throws UnsupportedEncodingException {
	// Consumes 8 bytes, or 16 when useloadmodule is set: program first, then load module, both
	// decoded as IBM1047.
	byte[] buf = new byte[8];
	buffer.get (buf);
	program = HexUtil.rightTrim (new String (buf, "IBM1047"));
	loadmodule = EMPTY;
	if(useloadmodule) {
	    buffer.get (buf);
	    if(!Arrays.equals(buf, EMPTY_8BYTES)) {
		loadmodule = HexUtil.rightTrim (new String (buf, "IBM1047")); 
	    }
	}
	// Returns the combined form, "LOADMOD_PROGRAM" or prefix plus program.
	return getProgram ();

    }

    /**
     * This method puts the program or load module on the buff
     * 
     * @return a byte array representing the program
     * @throws UnsupportedEncodingException anyone dare mess with EBCDIC encoding
     */
    protected byte[] putProgram () throws UnsupportedEncodingException {
	// Same field order as getProgram(ByteBuffer): program, then load module when enabled.
	ByteBuffer buffer = ByteBuffer.allocate (useloadmodule? 16: 8);
	buffer.put (HexUtil.spaceFill (program, 8).getBytes ("IBM1047"));
	if(useloadmodule) {
		buffer.put (HexUtil.spaceFill (loadmodule, 8)
				   .getBytes ("IBM1047"));
	}
	return buffer.array ();
    }
    
    /**
     * This method puts the program or load module on the buffer
     * 
     * @param program the string
     * @return a byte array representing the program
     * @throws UnsupportedEncodingException anyone dare mess with EBCDIC encoding
     */
    protected byte[] putProgram (String program)
    				     throws UnsupportedEncodingException {
	ByteBuffer buffer = ByteBuffer.allocate (useloadmodule ? 16: 8);
	// "MOD1_PROG1" writes PROG1 first and MOD1 second; parts after the second underscore are
	// dropped, and "MOD1_" splits to one item, so MOD1 is written as the program.
	String[] items = program.split ("_");
	if (items.length > 1) {
	    buffer.put (HexUtil.spaceFill (items[1], 8).getBytes ("IBM1047"));
	    if (useloadmodule) {
		buffer.put (HexUtil.spaceFill (items[0], 8)
				   .getBytes ("IBM1047"));
	    }
	} else {
	    buffer.put (HexUtil.spaceFill (items[0], 8).getBytes ("IBM1047"));
	    if (useloadmodule) {
		// Without an underscore the load module field is sent as blanks, not binary zeros.
		buffer.put (HexUtil.spaceFill (EMPTY, 8)
				   .getBytes ("IBM1047"));
	    }
	}
	return buffer.array ();
    }

    /**
     * This method returns the target on the buffer, including prefix
     * 
     * @return program the string
     */
    public final String getProgram () {
	// A load module takes precedence and drops the prefix; otherwise "$TRAN_" plus "ABCD" gives
	// "$TRAN_ABCD", which setProgram accepts back.
	if(loadmodule.length () > 0) {
	    return new StringBuilder(loadmodule.trim ()).append ("_")
                            			.append (program.trim ())
							.toString ();
	}
	return new StringBuilder(prefix.trim()).append(program.trim())
							.toString();
    }
    
    /**
     * This method returns the program without any prefix
     * 
     * @return program the string
     */
    public final String getShortProgram () {
	return program;
    }
    
    /**
     * This method sets the program or load module, recognising a
     * transaction or terminal prefix
     * 
     * @param program the string
     */
    public final void setProgram (String program) {
	// Null or empty clears both names but leaves filetype and prefix as they were.
	if (program == null || program.length () == 0) {
	    this.program = EMPTY;
	    loadmodule = EMPTY;
	    return;
	}
	if (program != null) {
	    // The prefix is stripped before splitting, so "$TRAN_X_Y" gives type TRANID, load module X
	    // and program Y.
	    if(program.startsWith("$TRAN_")) {
		program = program.substring ("$TRAN_".length ());
		setTranID ();
	    }
	    else if(program.startsWith("$TERM_")) {
		program = program.substring ("$TERM_".length ());
		setTermID ();
	    }
	    else {
		setProgID ();
	    }
	}
	String[] items = program.split ("_");
	if (items.length > 1) {
	    this.program = items[1].trim ();
	    loadmodule = items[0].trim ();
	} else {
	    this.program = items[0].trim ();
	    loadmodule = EMPTY;
	}
    }

    /**
     * The method to correctly align available fields
     * 
     * @param buffer the buffer to extract the field from 
     * @return the array of bytes containing the field
     */
    protected byte[] getAvailable (ByteBuffer buffer) {
	// Default field width is 20 bytes.
	return getAvailable (buffer, 20);
    }
    
    /**
     * The method to correctly align available fields with a non-standard size
     * 
     * @param buffer the buffer to extract the field from 
     * @param size the size of the field
     * @return the array of bytes containing the field
     */
    protected byte[] getAvailable (ByteBuffer buffer, int size) {
	byte[] result = new byte[size];
	buffer.get (result);
	return result;
    }
    
    /**
     * The method to correctly align available fields
     * 
     * @return the array of bytes containing the field
     */
    protected byte[] putAvailable () {
	return putAvailable (20);
    }
    
    /**
     * The method to correctly align available fields
     * @param size the size of the field
     * @return the array of bytes containing the field
     */
    protected byte[] putAvailable (int size) {
	    // The field is sent as binary zeros.
	    return new byte[size];
    }

    /**
     * @return the loadmodule
     */
    public final String getLoadmodule () {
        return loadmodule;
    }
    
    /**
     * @return the useloadmodule
     */
    public final boolean isUseloadmodule () {
        return useloadmodule;
    }

    /**
     * @return true if the target is a program id
     */
    public boolean isProgram () {
    	if (filetype == FileType.PROGID) {
    		return true;
    	}
        return false;
    }


    /**
     * @return true if the target is a terminal id
     */
    public boolean isTermID () {
    	if (filetype == FileType.TERMID) {
    		return true;
    	}
        return false;
    }


    /**
     * @return true if the target is a transaction id
     */
    public boolean isTranID () {
    	if (filetype == FileType.TRANID) {
    		return true;
    	}
        return false;
    }
    
    /**
     * Each of these setters keeps filetype and prefix consistent; getProgram() uses only the
     * prefix.
     */
    public void setTermID () {
    	filetype = FileType.TERMID;
    	prefix = "$TERM_";
    }


    public void setTranID () {
    	filetype = FileType.TRANID;
    	prefix = "$TRAN_";
    }


    public void setProgID () {
    	filetype = FileType.PROGID;
    	prefix = "";
    }


    /**
     * @return the prefix
     */
    public String getPrefix () {
        return prefix;
    }
    
    /**
	 * @return the filetype
	 */
	public final FileType getFiletype() {
		return filetype;
	}

	/**
	 * @param filetype the filetype to set
	 */
	public final void setFiletype(FileType filetype) {
		this.filetype = filetype;
	}
    
}
