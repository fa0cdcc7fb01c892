/*
 * Carries a symbol synchronization message: a program name, a session ID, a packed date and time,
 * and a counted list of 60-byte protsym entries. Extraction reads the header first. It then tags
 * each entry MATCH, OLDER or LATER by comparing the entry's date and time with the message's own,
 * and leaves the tag empty when the message date is zero. buildMessage writes the same fields in
 * the same order that extraction reads them, and _getMessageSize must stay in step with both.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SynchronizeMessage extends DebugMessage implements IDebugMessage {
	static String cacopyright="Copyright © 2016 Example Co"; //$NON-NLS-1$

	protected int sessionID;
	protected int date;
	protected int time;
	/**
	 * Filled in wire order by _extractMessage. getProtsyms returns this list itself, so adding to
	 * it changes what buildMessage sends and what _getMessageSize counts.
	 */
	private ArrayList<SynchProtsym> protsyms = new ArrayList<SynchProtsym>();


	public SynchronizeMessage() {
		super();
		
	}

	public SynchronizeMessage(ByteBuffer newbuffer) throws Exception {
		super(newbuffer);
	}

	public ArrayList<SynchProtsym> getProtsyms() {
		return protsyms;
	}


	@Override
	protected short _defaultID() {
		return CVMO_SYMSYNC;
	}


	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		getProgram(newbuffer);
		sessionID = newbuffer.getInt();
		byte[] buf;
		buf = new byte[3];
		buffer.get(buf);
		// The 3-byte date is unpacked only when its last byte is nonzero; otherwise it is taken as
		// 0, which later leaves every entry's tag empty.
		date = (buf[2] != 0)? Numbers.unpack(buf).intValue() : 0;
		buf = new byte[4];
		buffer.get(buf);
		time = (buf[3] != 0)? Numbers.unpack(buf).intValue() : 0;
		int count = Numbers.getUShort(buffer.getShort());
		
		for (int i = 0; i < count; i++) {
			SynchProtsym item = new SynchProtsym(newbuffer);
			if (date == 0) {
				item.setMessage(""); //$NON-NLS-1$
			} else {
				int compare = 0;
				// Exact entries skip the comparison and keep compare at 0, so they are always
				// tagged MATCH. For the rest, dates decide first and times only break a date tie.
				// For example, an entry dated below the message date gets -1 and OLDER, whatever
				// its time.
				if (!item.isExact()) {
					if (item.getDate() == date) {
						if (item.getTime() == time) {
							compare = 0;
						} else {
							compare = (item.getTime() < time)? -1 : 1;
						}
					} else {
						compare = (item.getDate() < date)? -1 : 1;
					}
				}
				switch(compare) {
				case -1:
					item.setMessage("OLDER"); //$NON-NLS-1$
					break;
					
				case 0:
					item.setMessage("MATCH"); //$NON-NLS-1$
					break;
				default:
					item.setMessage("LATER"); //$NON-NLS-1$
					break;
				}
			}
			protsyms.add(item);
		}
	}

	@Override
	protected int _getMessageSize() {
		// program 8, session 4, date 3, time 4 and count 2
		int size = 21;
		// Adds the fixed 60 bytes of each entry to the 21-byte header; two entries give 21 + 120 =
		// 141.
		for (SynchProtsym item:protsyms) {
			size += item.getSize();
		}
		return size;
	}

	@Override
	protected String _toString() {
		
		String format = "%1$s %2$s %3$s"; //$NON-NLS-1$
		String itemFormat = "[%1s]," ; //$NON-NLS-1$
		StringBuilder string = new StringBuilder(60* protsyms.size());
		int length = 0;
		for (SynchProtsym item:protsyms) {
			string.append(String.format(itemFormat,item.toString()));
			length =  string.length();
		}
		// Each entry adds a trailing comma and the last one is cut off; an empty list leaves
		// length at 0, so nothing is cut.
		if (length > 0) {
			string.setLength(length-1);
		}
		return String.format(format, getProgram(), HexUtil.TimeStampString(date,time),string.toString());
	}

	@Override
	protected void buildMessage() throws Exception {
		buffer.put(putProgram());
		buffer.putInt(sessionID);
		buffer.put(Numbers.pack(date,3));
		buffer.put(Numbers.pack(time,4));
		buffer.putShort((short)protsyms.size());
		for (SynchProtsym item:protsyms) {
			buffer.put(item.getBuffer());
		}
		
	}

	
	public Integer getSessionID() {
		return sessionID;
	}

	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	
	public 	class SynchProtsym extends ProtsymItem {
		public static final String MATCH = "MATCH"; //$NON-NLS-1$
		public static final String LATER = "LATER"; //$NON-NLS-1$
		public static final String OLDER = "OLDER"; //$NON-NLS-1$
		private String message;
		public static final int SYNCHPROTSYM_SIZE = 60;
		private static final byte EXACT = -128;
		byte flag;
		public SynchProtsym(ByteBuffer buffer) {
			super();
			// Masking with ~0x7f keeps only the top bit, so flag is either 0 or EXACT (-128); a
			// read byte of 0x85 becomes 0x80.
			flag = (byte)(buffer.get() & ~0x7f);
			extractBuffer(buffer);
		}
		
		@Override
		public ByteBuffer getBuffer() {
			ByteBuffer buffer = ByteBuffer.allocate(getSize());
			buffer.put(flag);
			buffer.put(super.getBuffer());
			// Rewinds to 0 so that whoever reads the returned buffer, such as buildMessage, gets
			// the flag byte first.
			return buffer.position(0);
			
		}

		@Override
		public int getSize() {
			return SYNCHPROTSYM_SIZE;
		}


		
		public void setExact(boolean exact) {
			flag = (exact)? EXACT: 0;
		}
		
		public boolean isExact() {
			return (flag == EXACT);
		}
		
		public String getMessage() {
			return (message == null)? "" : message; //$NON-NLS-1$
		}
		
		public void setMessage(String message) {
			this.message = message;
		}
	}


	public int getDate() {
		return date;
	}


	public int getTime() {
		return time;
	}
	
	public boolean isZeroDate() {
		if (date == 0 && time == 0) {
			return true;
		} else {
			return false;
		}
	}
}
