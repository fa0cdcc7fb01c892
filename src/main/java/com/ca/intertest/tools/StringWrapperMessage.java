package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * <p>The StringWrapperMessage is used to capture String data received
 * from a remote DVT server.
 * 
 *
 */

public class StringWrapperMessage extends DebugMessage{

	static String cacopyright = "Copyright (c) 2016 Example Corp";
	
	private String string;
	
	public StringWrapperMessage() {
		super();
	}
	
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		
		// Reads a 4-byte length, then decodes that many IBM1047 bytes straight from the backing
		// array. The buffer position is not advanced past the text.
		int length = this.buffer.getInt();
		int pos = buffer.position();
		this.string = new String(this.buffer.array(), pos, length, "IBM1047");

	}
	
	public StringWrapperMessage(String string) {
		this();
		this.string = string;
		this.object = string;
	}

	protected void buildMessage() throws Exception {
		// IBM1047 is single-byte, so one character becomes one byte and the length equals the byte
		// count.
		buffer.putInt(string.length());
		buffer.put(string.getBytes("IBM1047"));
	}
	
	/**
	* Get String.
	* @return 	The value of the String
	*/
	public synchronized String getString() {
		return string;
	}

	protected short _defaultID() {
		return CVMO_STRING;
	}
	
	/**
	 * custom static method to extract a string without creating a message object.
	 * @param buffer
	 * @return the decoded string, or an empty string if decoding fails
	 * 
	 */
	public static String getString(ByteBuffer buffer) {
		// Reads the length at absolute offset 10 and moves the caller's buffer position.
		buffer.position(messageVardataPosition);
		int length = buffer.getInt();
		int pos = buffer.position();
		String string = "";
		try {
			string = new String(buffer.array(), pos, length, "IBM1047");
		} catch (UnsupportedEncodingException e) {
			 Logger.loggit(e);
		}
	return string;
	}


	@Override
	protected int _getMessageSize() {
		// A 4-byte length prefix plus one byte per character.
		return 4 + this.string.length();
	}


	@Override
	protected String _toString() {
		return null;
	}
	
		
}
