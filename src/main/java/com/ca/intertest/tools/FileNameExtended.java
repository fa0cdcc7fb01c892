/*
 * Adds transfer settings that follow the base block in a fixed 12-byte trailer: a signed two-byte
 * record length, a flag byte with the TRIM and ASA bits, a disposal byte with the DELETE bit, and
 * an eight-byte file size. The record length doubles as a mode: 0 means CR records, -1 means
 * stream, and any other value means neither. The streams and the in/out variable flags are not
 * part of the binary form, and close releases the streams.
 */
package com.ca.intertest.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public class FileNameExtended extends FileName
{
	static String	cacopyright	= "Copyright © 2016 Example Co";

	/**
	 * The base constructor must run first because it consumes the type and name, leaving the
	 * buffer positioned at the trailer.
	 */
	public FileNameExtended(ByteBuffer buffer) {
		super(buffer);
		RecLength = buffer.getShort();
		trimAction = buffer.get();
		disposal = buffer.get();
		filesize = buffer.getLong();
	}

	/**
	 * Copies only type and name; the name already includes any member, so it is not appended
	 * twice, and the trailer fields stay zero.
	 */
	public FileNameExtended(FileName filename) {
		super(filename.getFiletype(), filename.getDSN());
	}

	/**
	 * Order matters because setCR and setStream both rewrite the record length. With both flags
	 * false and length 0, setCR moves it to -1 and setStream moves it back to 0. With both true,
	 * stream wins and the length ends at -1. Missing keys become the string "null", which parses
	 * as false.
	 */
	public FileNameExtended(Map<String, Object> parms) {
		super(parms);
		Object value;
		value = parms.get("reclength");
		if (value instanceof Number) {
			setRecLength(((Number)value).shortValue());
		} else if (value instanceof String) {
			setRecLength(Short.parseShort((String)value));
		}
		value = parms.get("asa");
		setASA(Boolean.parseBoolean(String.valueOf(value)));
		value = parms.get("cr");
		setCR(Boolean.parseBoolean(String.valueOf(value)));
		value = parms.get("stream");
		setStream(Boolean.parseBoolean(String.valueOf(value)));
		value = parms.get("trim");
		setTrim(Boolean.parseBoolean(String.valueOf(value)));
		value = parms.get("invariable");
		setInVariable(Boolean.parseBoolean(String.valueOf(value)));
		value = parms.get("outvariable");
		setOutVariable(Boolean.parseBoolean(String.valueOf(value)));
	}
	@Override
	public ByteBuffer getBuffer() {
		// super.getBuffer() is sized by the base's private _getSize, so it adds exactly the base
		// bytes and the trailer fills the remaining 12.
		ByteBuffer buff = ByteBuffer.allocate(getSize());
		buff.put(super.getBuffer());
		buff.putShort(this.RecLength);
		buff.put(this.trimAction);
		buff.put(this.disposal);
		buff.putLong(this.filesize);
		return buff.position(0);
	}

	public int getSize() {
		return super.getSize() + FILENAMEEXTENDED_SIZE;

	}

	byte trimAction = 0;
    private static final byte TRIM      = 0x01;  //trim spaces
    private static final byte ASA       = 0x02;  //ASA=Y


	byte disposal = 0;

	private static final byte DELETE      = 0x01;
	private InputStream inputstream;

	private OutputStream outputstream;
	private boolean inVariable;
	private boolean outVariable;
	short RecLength = 0;
	private static int FILENAMEEXTENDED_SIZE = 12;
	public static final short CR_RECORD = 0;
	public static final short STREAM = -1;
	private long filesize = 0;


	/**
	 * Close failures are ignored and both references are cleared, so a second call does nothing.
	 */
	public void close() {
		if (inputstream != null) {
			try {
				inputstream.close();
			} catch (IOException e) {
			}
		}
		if (outputstream != null) {
			try {
				outputstream.close();
			} catch (IOException e) {
			}
		}
		inputstream = null;
		outputstream = null;
	}
	public short getRecLength() {
		return RecLength;
	}


	public byte getTrimAction() {
		return trimAction;
	}


	public long getFilesize() {
		return filesize;
	}


	public InputStream getInputstream() {
		return inputstream;
	}


	public OutputStream getOutputstream() {
		return outputstream;
	}


	public boolean isInVariable() {
		return inVariable;
	}



	public boolean isOutVariable() {
		return outVariable;
	}



	public void setInputstream(InputStream inputstream) {
		this.inputstream = inputstream;
	}



	public void setInVariable(boolean inVariable) {
		this.inVariable = inVariable;
	}



	public void setOutputstream(OutputStream outputstream) {
		this.outputstream = outputstream;
	}



	public void setOutVariable(boolean outVariable) {
		this.outVariable = outVariable;
	}






	public boolean isTrim() {
		if ((this.trimAction & TRIM) != 0) {
			return true;
		}
		return false;
	}
	public void setTrim(boolean trim) {
		if (trim) {
			this.trimAction = (byte) (this.trimAction | TRIM);
		} else {
			this.trimAction = (byte) (this.trimAction & ~(TRIM));
		}
	}
	public boolean isASA() {
		if ((this.trimAction & ASA) != 0) {
			return true;
		}
		return false;
	}
	public boolean isDelete() {
		if ((this.disposal & DELETE) != 0) {
			return true;
		}
		return false;
	}
	public void setASA(boolean asa) {
		if (asa) {
			this.trimAction = (byte) (this.trimAction | ASA);
		} else {
			this.trimAction = (byte) (this.trimAction & ~(ASA));
		}
	}
	public void setDelete(boolean delete) {
		if (delete) {
			this.disposal = (byte) (this.disposal | DELETE);
		} else {
			this.disposal = (byte) (this.disposal & ~(DELETE));
		}
	}
	public void setRecLength(short recLength) {
		this.RecLength = recLength;
	}


	/**
	 * Replaces the whole byte, overwriting the TRIM and ASA bits together.
	 */
	public void setTrimAction(byte trimAction) {
		this.trimAction = trimAction;
	}


	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
	public boolean isCR() {
		if (this.RecLength == CR_RECORD) {
			return true;
		}
		return false;
	}
	public boolean isStream() {
		if (this.RecLength == STREAM) {
			return true;
		}
		return false;
	}
	/**
	 * Clearing CR acts only when the length is 0, moving it to -1; a real record length such as 80
	 * is left unchanged.
	 */
	public void setCR(boolean cr) {
		if (cr) {
			RecLength = CR_RECORD;
		} else if (isCR()) {
			RecLength = STREAM;
		}
	}
	public void setStream(boolean stream) {
		if (stream) {
			RecLength = STREAM;
		} else if (isStream()) {
			RecLength = CR_RECORD;
		}
	}
	/**
	 * Narrows to a short, so 65535 becomes -1 and makes isStream true.
	 */
	public void setRecLength(int recLength) {
		setRecLength((short) recLength);
	}
	public Map<String, Object> getParms() {
		Map<String, Object> map = super.getParms();
		map.put("reclength", getRecLength());
		map.put("asa", isASA());
		map.put("cr", isCR());
		map.put("invariable", isInVariable());
		map.put("outvariable", isOutVariable());
		map.put("stream", isStream());
		map.put("trim", isTrim());
		return map;
	}

}
