package com.ca.intertest.tools;

/**
 * A debug message carrying a status code and a list of text messages.
 * 
 * 
 */
public interface IStatusMessage extends IDebugMessage {
	/**
	 * Status codes are multiples of 4 from 0 to 16, plus 32. A new code must not reuse any of
	 * these values.
	 */
	public static final short STA_YES = 0, STA_MAYBE = 4, STA_NO = 8,
			STA_NEVER = 12, STA_DEAD = 16, STA_FAIL = 32;

	public abstract String[] getMessages();

	public abstract String getMessage(int ind);

	public abstract String getMessage();

	/**
	 * Constructs a message string from the messages stored in this StatusMessage
	 * object, optionally prefixing each message with its number.
	 * 
	 * @param prefix
	 *            True = prefix messages with (n), false = don't prefix
	 * @return The message string
	 */
	public abstract String getMessage(boolean prefix);

	public abstract void setMessages(String[] msg);

	public abstract void setMessages(Throwable th);

	public abstract void setMessage(String message);

	public abstract void addMessages(String[] newMessages);

	public abstract void addMessage(String newMessage);

	/**
	 * Returns the sequence number of the request that provoked this status
	 * return, associating the status with a particular request.
	 * 
	 * @return The sequence number of the failed request
	 */
	public abstract int getRequestseqno();

	/**
	 * Set this to the sequence number of the request that caused this status, so the status can be
	 * matched to that request.
	 */
	public abstract void setRequestseqno(int seqno);

	public abstract short getStatus();

	public abstract void setStatus(short status);

	public abstract void logStatus(Exception e);

	public abstract void logStatus();

	public abstract void logStatus(String filename, Exception e);
}
