package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Represents a request to the server
 */
public class ServerRequestMessage extends DebugMessage {
	static String cacopyright = "Copyright © 2016 Example Corp";
	/**
	 * ID for submessages indicating to the GUI that termination has been
	 * requested from the server
	 */
	public static final short SHUTDOWN = 1;
	/**
	 * ID for submessage to execute an Action Command on the server
	 */
	public static final short COMMAND = 2;

	private String command = "";


	public ServerRequestMessage() {
		super();
	}

	/**
	 * Constructor with Request Type
	 * 
	 * @param command
	 *            - short indicating the Request Type
	 * @throws ITException
	 *             if a Message Error occurs
	 */
	public ServerRequestMessage(short command) throws ITException {
		this();
		setSubmessageID(command);
	}

	/**
	 * Constructor with ByteBuffer
	 * 
	 * @param buffer
	 *            containing the Message body
	 * @throws Exception
	 *             if a Message Error occurs
	 */
	public ServerRequestMessage(ByteBuffer buffer) throws Exception {
		super(buffer);
	}

	@Override
	protected short _defaultID() {
		return CVMI_SERVER_REQUEST;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		// Only COMMAND has a body. SHUTDOWN and any other ID read nothing.
		switch (submessageID) {
		case COMMAND:
			// Needs the 2-byte length plus at least one byte. Otherwise the command is reset to an
			// empty string.
			if (this.buffer.remaining() > 2) {
				int length = this.buffer.getShort();
				// The length is clamped to the bytes left, so an overlong prefix reads only what
				// arrived.
				if (this.buffer.remaining() < length)
					length = this.buffer.remaining();
				byte[] buff = new byte[length];
				this.buffer.get(buff);
				command = new String(buff, "IBM1047").trim();
			} else {
				setCommand(null);
			}
			break;
		default:
		}
	}

	@Override
	protected int _getMessageSize() {
		switch (submessageID) {
		case COMMAND:
			// IBM1047 is single-byte, so characters equal bytes. For example, "LIST" gives 2 + 4 =
			// 6.
			return 2 + command.length();
		default:
			return 0;
		}
	}

	@Override
	protected String _toString() {
		String type;
		switch (submessageID) {
		case SHUTDOWN:
			type = "SHUTDOWN";
			break;
		case COMMAND:
			type = "COMMAND";
			break;
		default:
			type = "UNKNOWN";
			break;
		}
		return String.format("%s %s", type, getCommand());
	}

	@Override
	protected void buildMessage() throws Exception {
		switch (submessageID) {
		case COMMAND:
			try {
				// The length prefix counts characters, which equals bytes in IBM1047.
				buffer.putShort((short) command.length());
				buffer.put(command.getBytes("IBM1047"));
			} catch (UnsupportedEncodingException e) {
				Logger.loggit(e);
			}
			break;
		default:
		}
	}

	@Override
	public void setSubmessageID(short submessageID) throws ITException {
		// Only SHUTDOWN and COMMAND are accepted, so the short constructor throws for any other
		// ID.
		switch (submessageID) {
		case SHUTDOWN:
		case COMMAND:
			super.setSubmessageID(submessageID);
			break;
		default:
			throw new ITException("Invalid Server Request");
		}
	}

	/**
	 * Gets the command string that will be executed by the server
	 * 
	 * @return the command, or an empty string if none is set
	 */
	public String getCommand() {
		// Callers never receive null, even when no command was read.
		return (command == null) ? "" : command;
	}

	/**
	 * Sets the command string to be executed by the server
	 * @param command the command; null is stored as an empty string
	 */
	public void setCommand(String command) {
		this.command = (command == null) ? "" : command;
	}

	@Override
	public DebugMessage extractMessage(ByteBuffer newbuffer) throws Exception {
		return super.extractMessage(newbuffer);
	}
}
