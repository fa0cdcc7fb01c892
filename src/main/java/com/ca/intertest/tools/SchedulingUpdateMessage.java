package com.ca.intertest.tools;

import java.nio.ByteBuffer;

/**
 * Scheduling update message for a single scheduler entry.
 * Layout:<p>
 *  1 byte   func <br>
 *  1 byte   last <br>
 *  2 bytes  slot number <br>
 *  1 byte   flags <br>
 *  1 byte   database indicator <br>
 *  1 byte   one-time indicator <br>
 *  8 bytes  jobname <br>
 *  program <br>
 *  2 bytes  character slot <br>
 *  8 bytes  userid <br>
 *  8 bytes  IMS userid <br>
 *  8 bytes  IMS transaction <br>
 */
public class SchedulingUpdateMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";

	protected byte func = 0;
	protected byte last = 0;
	
	protected int hexslot = 0;
	protected byte hexflag = 0x01;
	
	protected String database = "D";
	protected String onetime = "Y";
	protected String jobname = "";
	protected String charslot = "";
	protected String userid = "";
	protected String imsUserId = "";
	protected String imsTransaction = "";

	/**
	 * Wire order: func, last, slot, flags, database, onetime, jobname, program, charslot, userid,
	 * IMS userid, IMS transaction. The program's width is set by putProgram.
	 */
	@Override
	protected void buildMessage() throws Exception {
		this.buffer.put(func);
		this.buffer.put(last);
		// hexslot is sent as an unsigned 2-byte value.
		this.buffer.putShort(Numbers.putUShort(hexslot));
		this.buffer.put(hexflag);
		// One byte each only while the setters hold these strings to one character.
		this.buffer.put(database.getBytes("IBM1047"));  
		this.buffer.put(onetime.getBytes("IBM1047"));
		this.buffer.put(HexUtil.spaceFill(jobname, 8).getBytes("IBM1047")); 
		this.buffer.put(putProgram());
		this.buffer.put(HexUtil.spaceFill(charslot, 2).getBytes("IBM1047")); 
		// setUserid, setImsUserId and setImsTransaction store their values as given, and the
		// padding is applied only here.
		this.buffer.put(HexUtil.spaceFill(userid, 8).getBytes("IBM1047")); 
		this.buffer.put(HexUtil.spaceFill(imsUserId, 8).getBytes("IBM1047")); 
		this.buffer.put(HexUtil.spaceFill(imsTransaction, 8).getBytes("IBM1047")); 
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		try {
			// Reads mirror buildMessage field by field. Reordering one side breaks the other.
			func = this.buffer.get();	
			last = this.buffer.get();	
			hexslot = Numbers.getUShort(this.buffer.getShort());
			hexflag = this.buffer.get();
			byte[] oneByte = new byte[1];
			this.buffer.get(oneByte);
			database = new String(oneByte, "IBM1047");
			oneByte = new byte[1];
			this.buffer.get(oneByte);
			onetime = new String(oneByte, "IBM1047");

			byte[] raw = new byte[8];
			this.buffer.get(raw);
			jobname = HexUtil.rightTrim(new String(raw, "IBM1047"));
			
			// The program sits between jobname and charslot. It is read through the newbuffer
			// argument, not this.buffer.
			getProgram(newbuffer);
						
			byte[] slotBytes = new byte[2];
			this.buffer.get(slotBytes);
			charslot = HexUtil.rightTrim(new String(slotBytes, "IBM1047"));
			
			raw = new byte[8]; //userid
			this.buffer.get(raw);
			userid = HexUtil.rightTrim(new String(raw, "IBM1047"));

			raw = new byte[8];  //ims user id
			this.buffer.get(raw);
			imsUserId = HexUtil.rightTrim(new String(raw, "IBM1047"));

			raw = new byte[8]; //ims transaction
			this.buffer.get(raw);
			imsTransaction = HexUtil.rightTrim(new String(raw, "IBM1047"));
 
		} catch (Exception e) {
			throw new ITException(e);
		}
	}

	/**
	 * Returns the function byte.
	 * @return func
	 */
	public byte getFunc() { return this.func; }
	
	/**
	 * Sets the function byte.
	 * @param func function byte
	 */
	public void setFunc(byte func) { this.func = func; }
	
	/**
	 * Returns the last-record byte.
	 * @return last
	 */
	public byte getlast() { return this.last; }
	
	/**
	 * Sets the last-record byte.
	 * @param last last-record byte
	 */
	public void setLast(byte last) { this.last = last; }	
	
	/**
	 * Returns the slot number.
	 * @return hexslot slot number
	 */
	public int getHexslot() { return hexslot; }
	
	/**
	 * Sets the slot number.
	 * @param hexslot slot number
	 */
	public void setHexslot(short hexslot) { this.hexslot = hexslot; }
	
	/**
	 * Returns the flags byte.
	 * @return hexflag
	 */
	public byte getHexflag() { return hexflag; }
	
	/**
	 * Sets the flags byte.
	 * @param hexflag
	 */
	public void setHexflag(byte hexflag) { this.hexflag = hexflag; }

	/**
	 * Returns the 1-byte database indicator.
	 * @return database
	 */
	public String getDatabase() { return this.database; }
	
	/**
	 * Sets the 1-byte database indicator; only the first character is kept.
	 * @param sDatabase database indicator
	 */
	public void setDatabase(String sDatabase) { this.database = (sDatabase + " ").substring(0, 1); }
	
	/**
	 * Returns the 1-byte one-time indicator.
	 * @return onetime
	 */
	public String getOnetime() { return this.onetime; }
	
	/**
	 * Sets the 1-byte one-time indicator; only the first character is kept.
	 * @param sOnetime one-time indicator
	 */
	public void setOnetime(String sOnetime) { this.onetime = (sOnetime + " ").substring(0, 1); }
	
	/**
	 * Gets a 8-byte jobname for the entries
	 * @return jobname
	 */
	public String getJobname() { 
		// setJobname pads to 8, so trimming here returns the bare name. A null name is stored as
		// the text "null".
		if (jobname!= null) 
			return this.jobname.trim(); 
		return null;
	}
	
	/**
	 * Sets a 8-byte jobname for the entries
	 * @param name jobname to be scheduled
	 */
	public void setJobname(String name) { this.jobname = String.format("%-8s", name); }

	/**
	 * Gets the 2-byte character slot
	 * @return charslot
	 */
	public String getCharslot() { 
		if (charslot != null)
			return this.charslot.trim(); 
		return null;
	}
	
	/**
	 * Sets the 2-byte character slot
	 * @param name 	2-byte character slot
	 */
	 public void setCharslot(String name) { this.charslot = String.format("%-2s", name); }

	@Override
	protected short _defaultID() {
		// The same default ID is used by SchedulingReturnMessage.
		return CVMI_SCHUPD;
	}

	@Override
	protected int _getMessageSize() {
		return 2000;
	}

	/**
	 * This method returns null.
	 */
	@Override
	protected String _toString() {
		return null;
	}

	/**
	 * Gets userid
	 * @return userid the userid that logs on with
	 */
	public String getUserid() { return userid; }
	
	/**
	 * Sets userid
	 * @param userid 8-bytes
	 */
	public void setUserid(String userid) { this.userid = userid; }

	/**
	 * Gets a 8-byte value for IMS userid
	 * @return imsUserId
	 */
	public String getImsUserId() { return this.imsUserId; }
	
	/**
	 * Sets a 8-byte value for IMS userid.
	 * @param usrId IMS userid
	 */
	public void setImsUserId(String usrId) { this.imsUserId = usrId; }
	
	/**
	 * Gets a 8-byte value for IMS transaction.
	 * @return imsTransaction the IMS transaction code that will be processed.
	 */
	public String getImsTransaction() { return this.imsTransaction; }
	
	/**
	 * Sets a 8-byte value for IMS transaction.
	 * @param transaction the IMS transaction code
	 */
	public void setImsTransaction(String transaction) { this.imsTransaction = transaction; }
}
