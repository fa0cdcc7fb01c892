package com.ca.intertest.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * <p>A StatusMessage object returns messages to the caller. These messages may
 * origins from a variety of accurrances. A typical message would describe an 
 * errant condition that is encountered on the server.</p>
 */

public class StatusMessage extends DebugMessage implements IStatusMessage {

	static String cacopyright = "Copyright (c) 2016 Example Corp";

	/** status of operation is ok */
	public static final int CVMO_STA_OK     = 0;

	/** status of the operation is a warning */
	public static final int CVMO_STA_WARN   = 4;

	/** status of the operation is an error */
	public static final int CVMO_STA_ERROR  = 8;

	/** status of the operation is fatal error (DIED) */
	public static final int CVMO_STA_DEAD   = 16;

	/** status of the operation is a maybe */
	public static final int CVMO_STA_MAYBE  = 4;

	/** status of the operation is a NEVER */
	public static final int CVMO_STA_NEVER  = 12;

	/** status of the operation is a negative response */
	public static final int CVMO_STA_NO     = 8;

	/** status of the operation is rc but not error */
	public static final int CVMO_STA_YES    = 0;  

	public static final String DELIMIT_STACK_TRACE = "<<-- STACK_TRACE -->>";

	protected String extraText = "";

	protected static String linefeed = System.getProperty("line.separator");

	/** collection of messages for this response */
	protected ArrayList<String>messages = new ArrayList<String>();

	/** requestors identifier */
	protected int requestseqno = 0;

	private static final String STATUS_FORMAT = "RequestorID:%1$d %2$s";

	private static final String STATUS_FORMAT_NOREQESTOR = "%2$s";
	

	/** 	Reason codes must be 1000 and above*/
	public static final short BASE_REASON_CODE = 1000;

	/** This is the only reason code defined so far*/
	public static final short SECURITY_FAIL = 1000;

	/**This array contains the reason text. It should be updated when a new reason code is added.
	 * Add it in sequence*/
	private static final String[] reasons = {"SECURITY_FAIL"};

	/** reason code - see {@link #setReasonCode(short)} */
	private short reasonCode = 0;

/** Constructor 	 */
	public StatusMessage() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param buffer to create from
	 * @throws Exception
	 */
	public StatusMessage(ByteBuffer buffer) throws Exception {
		this();

		this.extractMessage(buffer);

	}

/**Constructor
 * 
 * @param status		status for this message
 * @param message		reason
 */
	public StatusMessage(short status, String message) {
		this();
		setStatus(status);
		setMessage(message);
	}

    /**
     * Constructor
     * @param ex	Throwable object
     */
	public StatusMessage(Throwable ex) {
		this();
		setStatus((short) 32);
		setMessages(ex);
		

	}
	/**
	 * Add a message to the end the message array.
	 */
	public void addMessage(String message) {
		addMessages(new String[]{message});
	}

	/**
	 * Append messages to those that aleady exist.
	 *<p>Trailing blank lines are removed, except for the first line.</p>
	 */
	public void addMessages(String[] messages) {
		boolean blankLinesMarked = false;

		if(messages != null) {
			for(String message : messages) {
				if(message != null) {
					message = message.replace('\u0000', ' ');
					String[] lines = message.split(StatusMessage.linefeed);
					for(String line : lines) {
						this.messages.add(HexUtil.rightTrim(line));
					}
				}

			}

			/** strip trailing blank lines */
			for(int ix = this.messages.size() - 1; ix > 0; ix--){
				String message = this.messages.get(ix);
				if(message == null || message.length() == 0) {
					this.messages.set(ix, null);
					blankLinesMarked = true;
				}else{
					break;
				}	
			}

			if(blankLinesMarked) {
				Iterator<String>iterator = this.messages.iterator();

				while(iterator.hasNext()) {
					String s = iterator.next();
					if(s == null) {
						iterator.remove();
					}
				}
			}
		}
	}

	public String getExtraText() {
		return extraText;
	}

	/**
	 * Get the corresponding message text
	 * 
	 * @return	concatenated multiline text comprising this messages
	 * 
	 * @see com.ca.intertest.tools.IStatusMessage#getMessage()
	 */
	public String getMessage() {
		return getMessage(true);
	}

	/**
	 * Get the full text of this message. If trimblanks 
	 * is true, then blank lines are excluded from the response
	 * 
	 * @param trimblanks - trueif blank lines are excluded
	 * @return	text
	 * @see com.ca.intertest.tools.IStatusMessage#getMessage(boolean)
	 */
	public String getMessage( boolean trimblanks) {

		int deleteix = 0;
		StringBuilder text = new StringBuilder("");

	
		for(String message : this.messages){
			if(trimblanks && message.length() == 0) {
				continue;
			}
			text.append(message);
			deleteix = text.length();
			text.append(linefeed);
		}
		text.setLength(deleteix);
		return text.toString();
	}

	/** get the nth message from the messages array. If the item is out of bounds, an
	 * empty string is returned.
	 * 
	 * @return message text, or empty string is index is out of bounds.
	 */
	public String getMessage(int messagenumber) {
		try {
			return this.messages.get(messagenumber);
		}
		catch(IndexOutOfBoundsException ex) {
			return "";
		}
	}
	
	/**
	 * Return the messages as a String array
	 * 
	 * @return String array of the messages
	 * @see com.ca.intertest.tools.IStatusMessage#getMessages()
	 */
	public String[] getMessages() {
		return (String[])this.messages.toArray(new String[this.messages.size()]);
	}

	public short getReasonCode() {
		return reasonCode;
	}

	/**
	 * Get requestseqno value.
	 * 
	 * @return 	The value of the requestseqno
	 */
	public int getRequestseqno() {
		return requestseqno;
	}

	/**
	 * getSubMessageID
	 */
	public short getStatus() {
		return getSubmessageID();
	}

	/**
	 * Log the status in a standard format. 
	 */
	public void logStatus() {
		logStatus(null, null);
	}

	/** 
	 * Log status.
	 * @param exception
	 */
	public void logStatus(Exception exception) {
		logStatus(null, exception);
	}

	/** 
	 * Log status. The exception is passed to the log only if the
	 * status is above 8.

	 * <p>The message is formatted as follows:</p>
	 * 
	 * <pre>
	 * [prefix]%0n
	 * Status:nnnn Message #:nnn {message}
	 * </pre>
	 * 
	 */
	public void logStatus(String prefix, Exception exception) {

		Formatter f = new Formatter();
		if(prefix != null) {
			f.format("%s%s", prefix, Logger.LINEFEED);
		}
		f.format("Status:%d", getStatus());

		f.format(" Message #:%d %s", sequencenumber, getMessage());

		if(exception != null && getStatus() >= 9) {
			Logger.loggit(getStatus(), f.toString(), exception);
		}else {
			Logger.loggit(getStatus(), f.toString());
		}
	}
   
    /**
     * set additional error message text. Can be used to append complete response
     * text.
     *
     * @param text to be set
     */
    public void setExtraText(String text) {
  		extraText  =  text;
	}


	/**
	 * set the message text.
	 * 
	 * @param s String
	 */
	public void setMessage(String message) {
		setMessages(new String[]{message});
	}

	/**
	 * Set and replace the current set of messages in the message array
	 * 
	 * @param message String array of messages. 
	 */
	public void setMessages(String[] messages){
		this.messages.clear();
		addMessages(messages);
	}

	public void setMessages(Throwable e) {
	
		setMessages(new String[]{HexUtil.getErrorText(e), StatusMessage.DELIMIT_STACK_TRACE});
		/**
		 * Append the stack trace line by line.
		 */
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		String text = writer.toString();
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new StringReader(text)); 

		try {
			for(String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} catch (IOException e1) {
			//nop
		}
	
		addMessages((String[])lines.toArray(new String[lines.size()]));
	}

	public void setReasonCode(short reasonCode) {

		if (reasonCode < BASE_REASON_CODE) {
			reasonCode = 0;
		}
		this.reasonCode = reasonCode;
	}

	/**
	 * Set and return the request sequence number
	 * 
	 * @param requestseqno
	 */
	public void setRequestseqno(int requestseqno) {
		this.requestseqno = requestseqno;
	}

	/**
	 * setSubmessageID
	 */
	public void setStatus(short submessageID) {

		try {
			setSubmessageID(submessageID);
		} catch (ITException exception) {
		}
	}

	protected short _defaultID() {
		return CVMO_STATUS;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		requestseqno = Numbers.getUShort(buffer.getShort());
		setReasonCode(buffer.getShort());
		int textlen = this.buffer.getInt();

		if(textlen > this.buffer.remaining()) {
			textlen = this.buffer.remaining();
		}
		byte[] text = new byte[textlen];

		this.buffer.get(text);

		try {
			String msgtext = new String(text, "IBM1047");
			setMessages(msgtext.split("\u0000"));
			
			
			textlen = this.buffer.remaining();
			if(textlen > 0) {
				text = new byte[textlen];
				this.buffer.get(text);		
				extraText = new String(text, "IBM1047").replace('\u0000', ' ');
				extraText = HexUtil.rightTrim(extraText);
			}

		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
		}

	}

	@Override
	protected int _getMessageSize() {
		int length = 8 + extraText.length();

		if(messages != null) {
			for(String string : messages) {
				length += string.length() + 1;
			}
			return length;

		}else {
			return length;
		}
	}

	@Override
	protected String _toString() {
		return String.format((requestseqno == 0)? STATUS_FORMAT_NOREQESTOR: STATUS_FORMAT, requestseqno, messages.size() > 0? messages.get(0): "No message");
	}

	@Override
	protected void buildMessage() throws Exception {
		int length = 0;
		for (String string : messages) {
			length += string.length() + 1;
		}

		buffer.putShort(Numbers.putUShort(requestseqno));
		buffer.putShort(reasonCode); 
		buffer.putInt(length);

		for (String string : messages) {
			buffer.put(string.getBytes("IBM1047"));
			buffer.put((byte) 0);
		}
			
		if(this.extraText.length() != 0) {
			this.buffer.put(this.extraText.getBytes("IBM1047"));
		}
	}

	/**
	 * If reason code corresponds to a reason code or a custom reason code, \
	 * this method returns the appropriate reason text.
	 * @return The reason text.
	 */
	public String getReasonText(){

		int reasonslength = StatusMessage.reasons.length;
		int reasontextindex = 0;

		if(this.reasonCode >= StatusMessage.BASE_REASON_CODE){

			/**
			 * User defined reason codes must begin at 1000.
			 */
			reasontextindex = this.reasonCode - StatusMessage.BASE_REASON_CODE;

			if(reasontextindex < reasonslength){

				return StatusMessage.reasons[reasontextindex];
			}
		}

		return "";
	}

	static final String format1 = "Message #:%d %s"; 
	static final String format2 = "Message #:%d(%d) %s"; 

	static java.util.logging.Logger staticLog = java.util.logging.Logger.getLogger(StatusMessage.class.getName());	

/**
 * Log a status message object to the main configuration log
 * @param message		to be logged
 * @param prefix	to the line
 * @param exception
 */
	public static void logStatus(IStatusMessage message, String prefix, Exception exception) {

		String text;
		Formatter f ;
		int requestno = message.getRequestseqno();
		for(String seg : message.getMessages()) {
			text =seg.trim();
			if(text.length() > 0) {
				if(text.equals(StatusMessage.DELIMIT_STACK_TRACE)) {
					return;
				}
				f = new Formatter();

				if(prefix != null) {
					f.format("%s%s", prefix, HexUtil.LF);
				}
				f.format("Status:%d ",message.getStatus());
				if(requestno == 0) {
					f.format("Message #:%d %s",message.getSequencenumber(), text);

				}else {

					f.format("Message #:%d(%d) %s", message.getSequencenumber(), requestno, text);
				}   
				if(exception != null && message.getStatus() >= 9) {

					LogRecord rec = new LogRecord (Level.WARNING, "Exception {0} {1} detected");
					rec.setParameters(new Object[] {message.getStatus(), f.toString()});
					rec.setThrown(exception);
					staticLog.log(rec);		   
				}else {
					staticLog.log(Level.INFO, "{0} {1}", new Object[] {message.getStatus(), f.toString()});
				}
			}
		}
	}
}
