/*
 * Holds a file type byte and a trimmed dataset name that may end in a parenthesised member. It
 * converts these to and from a binary block (type byte, unsigned two-byte name length, name in the
 * IBM1047 code page) and a parameter map, and renders them as text. Root and member are split out
 * of the name on demand rather than stored.
 */
package com.ca.intertest.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FileName
{
	static String	cacopyright	= "Copyright © 2016 Example Co";
	/**
	 * A trimmed, non-blank member is appended in parentheses, so (t, "A.B", " X ") gives "A.B(X)";
	 * dSN must not be null because setDSN trims it.
	 */
	public FileName(byte filetype, String dSN, String member) {
		super();
		setDSN(dSN);
		if (member != null) {
			String mbr = member.trim();
			if (mbr.length() > 0) {
				DSN = String.format("%s(%s)", DSN, mbr);
			}
		}
		setFiletype(filetype);
	}

	public FileName(byte filetype, String dSN) {
		this(filetype, dSN, null);
	}


	/**
	 * The length is read as unsigned so values above 32767 survive; if the code page is
	 * unavailable the error is logged and DSN keeps its initial empty value.
	 */
	public FileName(ByteBuffer buffer) {
		super();
		filetype = buffer.get();
		int length = Numbers.getUShort( buffer.getShort());
		if (length > 0) {
			byte[] name = new byte[length];
			buffer.get(name);
			try {
				DSN = new String(name, "IBM1047").trim();
			} catch (UnsupportedEncodingException e) {
				Logger.loggit(e);
			}
		} else {
			DSN = "";
		}
	}

	/**
	 * Absent keys or values of another type keep the defaults; a non-numeric "type" string throws
	 * NumberFormatException.
	 */
	public FileName(Map<String, Object> map) {
		Object value;
		value = map.get("DSN");
		if (value instanceof String) {
			setDSN((String) value);
		}
		value = map.get("type");
		if (value instanceof Number) {
			setFiletype(((Number)value).byteValue());
		} else if (value instanceof String) {
			setFiletype(Byte.parseByte((String)value));
		}
	}

	private String DSN = "";
	public int getSize() {
		return _getSize();
	}
	/**
	 * One type byte, two length bytes and one byte per character, so "A.B(C)" gives 9. It is
	 * private so the base getBuffer sizes only its own block even when getSize is overridden.
	 */
	private int _getSize() {
		return 3 + DSN.length();

	}

	public ByteBuffer getBuffer () {
		ByteBuffer buff = ByteBuffer.allocate(_getSize());
		buff.put(this.filetype);
		buff.putShort((short) DSN.length());
		try {
			if (DSN.length() > 0) {
				buff.put(DSN.getBytes("IBM1047"));
			}
			return buff.position(0);
		} catch (UnsupportedEncodingException e) {
			Logger.loggit(e);
		}
		return null;
	}

	public String getDSN() {
		return DSN;
	}
	public void setDSN(String dSN) {
		this.DSN = dSN.trim();
	}

	public String getRootName() {
		// "A.B(C)" splits into "A.B" and "C"; an empty name yields one empty part, so the root is
		// "" and getMemberName returns null.
		String [] parts = DSN.split("[()]");
		if (parts.length > 0) {
			return parts[0];
		}
		return null;
	}

	public String getMemberName() {
		String [] parts = DSN.split("[()]");
		if (parts.length > 1) {
			return parts[1];
		}
		return null;
	}

	private byte filetype = 0;
	public static final String[] FILE_TYPE_NAMES = {
			Messages.getString("FileTypePDS"),
			Messages.getString("FileTypePanvalet"),
			Messages.getString("FileTypeLibrarian"),
			Messages.getString("FileTypeHFS"),
			Messages.getString("FileTypeDDName"),
			Messages.getString("FileTypeEndevor"),
			Messages.getString("FileTypeSEQ")
	};
	public static final byte[] FILE_TYPES = { 1, 2, 3, 4, 5, 6, 7 };
	public byte getFiletype() {
		return filetype;
	}
	public void setFiletype(byte filetype) {
		this.filetype = filetype;
	}


	private Object object;



	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return String.format("%s:%s", fileTypeString(filetype), DSN);
	}

	/**
	 * Type 1 to 7 maps to the name at the same index; an unknown type such as 9 gives "Type:9".
	 */
	public static String fileTypeString(byte type) {
		for (int i=0; i<FILE_TYPES.length; i++ ) {
			if (FILE_TYPES[i] == type) {
				return FILE_TYPE_NAMES[i];
			}
		}
		return String.format("Type:%d", type);
	}

	public Map<String, Object> getParms() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("DSN", getDSN());
		map.put("type", getFiletype());
		map.put("member", getMemberName());
		map.put("rootname", getRootName());
		return map;
	}

}
