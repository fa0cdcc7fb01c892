package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * This class extends the MemberInfo structure with a list of key/value attributes.
 * 
 * 
 */
public class MemberInfoExtended extends MemberInfo {
	static String cacopyright = "Copyright © 2016 CA";
	
	/**
	 * Keys and values are trimmed on setAttribute but not when a whole map is installed.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	
	public MemberInfoExtended() {
		super();
	}
	
	/**
	 * Copies go through the setters, so the member name arrives trimmed and the version is resized
	 * to 4 bytes.
	 */
	public MemberInfoExtended(MemberInfo newmember) {
		setDate(newmember.getDate());
		setLangFlag(newmember.getLangFlag());
		setMember(newmember.getMember());
		setTime(newmember.getTime());
		setVersion(newmember.getVersion());
	}

	public MemberInfoExtended(ByteBuffer buffer) {
		super(buffer);
		// A buffer ending right after the base record has no attribute block.
		if (buffer.remaining() == 0) 
			return;
		
		// Attribute block: 2-byte unsigned length, then that many EBCDIC bytes of
		// "key=value;key=value".
		int attrsize = Numbers.getUShort(buffer.getShort());
		byte[] buff = new byte[attrsize]; 
		buffer.get(buff);
		try {
			String attrstring = new String(buff, "IBM1047");
			// Runs of ';' count as one separator. An item without exactly one '=' is dropped,
			// including a value that itself contains '='.
			String[] attrlist = attrstring.split("[;]+");
			for (String item : attrlist) {
				String[] attr = item.split("=");
				if (attr.length == 2) {
					setAttribute(attr[0], attr[1]);
				}
			}
		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
		}
	}

	public MemberInfoExtended(HashMap<String, String> attributes) {
		super(attributes);
		// Stores the caller's map itself, so later changes to that map show up here.
		this.setAttributes(attributes);
	}	

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * Add (or replace) an attribute of module information.
	 * @param key key part of the attribute
	 * @param value value of the attribute
	 */
	public void setAttribute(String key, String value) {
		this.attributes.put(key.trim(), value.trim());
	}
	
	/**
	 * Get the attribute for specific key name
	 * @param key name of the specific attribute 
	 * @return value of the attribute, or null if the attribute is missing
	 */
	public String getAttribute(String key) {
		return this.attributes.get(key);
	}

	/**
	 * Configure the attributes collection.
	 * When a full list (possibly from another instance) 
	 * is added.
	 */
	public void setAttributes(HashMap<String, String> attributes) {
		this.attributes = attributes;
	}	

	@Override
	public int getSize() {
		int size = 0;
		for(Map.Entry<String, String> item : attributes.entrySet()) {
			// Each entry counts key, '=', value and ';' in chars, matching bytes because IBM1047
			// is single-byte. e.g. {A=1, BB=2} gives 4+5-1 = 8, plus 22 gives 30.
			size += item.getKey().length() + 1;
			size += item.getValue().length() + 1;
		}
		if (size > 0)  { // remove last [;]
			size--;
		}
		size += super.getSize() + 2; //add previous data and attribute length
		return size; 
	}	

	@Override
	public ByteBuffer getBuffer() {
		ByteBuffer buffer = super.getBuffer();
		//build attribute string
		StringBuilder str = new StringBuilder(attributes.size() * 15);
		if (attributes.size() > 0) {
			for (Map.Entry<String, String> item : attributes.entrySet()) { //add attributes
				str.append(item.getKey()); str.append('=');
				str.append(item.getValue()); str.append(';');
			}
			str.setLength(str.length() - 1); //remove last [;]
		}
		ByteBuffer newbuffer = ByteBuffer.allocate(buffer.capacity() + 2 + str.length());
		newbuffer.put(buffer);
		// The length prefix is written even when it is 0, so the block is never absent on output.
		newbuffer.putShort((short)str.length());
		if (attributes.size() > 0) {
			try {
				newbuffer.put(str.toString().getBytes("IBM1047"));
			} catch (UnsupportedEncodingException e) {
				Logger.loggit(e);
			}
		}
		return newbuffer.position(0);
	}

	
	@Override
	public String toString() {
		if (member == null) {
			return super.toString();
		} else {
			if (attributes.size() > 0) {
				return String.format("%s:%s", member, attributes.toString());
			} else {
				return member;
			}
		}
	}	
	
}
