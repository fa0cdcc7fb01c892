package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Scheduling response holding a list of scheduler entries.
 * Layout: a 2-byte entry count, then per entry:<p>
 *  2 bytes  slot number <br>
 *  1 byte   flags <br>
 *  1 byte   database indicator <br>
 *  1 byte   one-time indicator <br>
 *  8 bytes  jobname <br>
 *  8 bytes  program name <br>
 *  8 bytes  IMS userid <br>
 *  8 bytes  IMS transaction <br>
 *  2 bytes  character slot <br>
 */
public class SchedulingReturnMessage extends DebugMessage {
	static String cacopyright = "Copyright (c) 2016 Example Corp";
	
	protected int count = 0;

	private int hexslot = 0;
	protected byte hexflag = 0;
	protected ArrayList<String> database;
	protected ArrayList<String> onetime;
	protected ArrayList<String> jobname;
	protected ArrayList<String> programs;
	protected ArrayList<String> imsUserId;
	protected ArrayList<String> imsTransaction;
	protected ArrayList<String> charslot;
	
	@Override
	protected void buildMessage() throws Exception {
		// Every list must hold at least count entries, or get throws. Each entry is 39 bytes
		// (2+1+1+1+8+8+8+8+2), so a count of 3 gives 2 + 117 = 119 bytes.
		this.buffer.putShort(Numbers.putUShort(count));
		for(int i=0; i < count; i++ ) {
			// All entries are written with the same hexslot and hexflag. After extraction these
			// hold only the last entry's values.
			this.buffer.putShort(Numbers.putUShort(hexslot));
			this.buffer.put(hexflag);
			// The database and onetime strings are written as-is. They give one byte each only if
			// they are one character long.
			this.buffer.put(database.get(i).getBytes("IBM1047"));
			this.buffer.put(onetime.get(i).getBytes("IBM1047")); 
			this.buffer.put(HexUtil.spaceFill(jobname.get(i), 8).getBytes("IBM1047")); 
			this.buffer.put(HexUtil.spaceFill(programs.get(i), 8).getBytes("IBM1047"));
			this.buffer.put(HexUtil.spaceFill(imsUserId.get(i), 8).getBytes("IBM1047"));
			this.buffer.put(HexUtil.spaceFill(imsTransaction.get(i), 8).getBytes("IBM1047"));
			this.buffer.put(HexUtil.spaceFill(charslot.get(i), 2).getBytes("IBM1047"));
		}
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		try {
			// The count is unsigned, from 0 to 65535. Zero leaves all seven lists empty.
			count = Numbers.getUShort(this.buffer.getShort());
			database = new ArrayList<String>(count);
			onetime = new ArrayList<String>(count);
			jobname = new ArrayList<String>(count);
			programs = new ArrayList<String>(count);
			imsUserId = new ArrayList<String>(count);
			imsTransaction = new ArrayList<String>(count);
			charslot = new ArrayList<String>(count);
			for(int i=0; i < count; i++ ) {
				// Overwritten for each entry, so only the last entry's slot and flags survive.
				hexslot = Numbers.getUShort(this.buffer.getShort());
				hexflag = this.buffer.get();
				byte[] oneByte = new byte[1];
				this.buffer.get(oneByte);
				database.add( new String(oneByte, "IBM1047"));
				oneByte = new byte[1];
				this.buffer.get(oneByte);
				onetime.add( new String(oneByte, "IBM1047"));

				byte[] raw = new byte[8];
				this.buffer.get(raw);
				// Text fields are right-trimmed on read and space-filled to their width on build.
				jobname.add( HexUtil.rightTrim(new String(raw, "IBM1047")));
				
				raw = new byte[8];
				this.buffer.get(raw);
				programs.add( HexUtil.rightTrim(new String(raw, "IBM1047")));

				raw = new byte[8];  //ims user id
				this.buffer.get(raw);
				imsUserId.add( HexUtil.rightTrim(new String(raw, "IBM1047")));

				raw = new byte[8]; //ims transaction
				this.buffer.get(raw);
				imsTransaction.add( HexUtil.rightTrim(new String(raw, "IBM1047")));

				// Here the character slot comes last. In SchedulingUpdateMessage it follows the
				// program instead.
				byte[] slotBytes = new byte[2];
				this.buffer.get(slotBytes);
				charslot.add( HexUtil.rightTrim(new String(slotBytes, "IBM1047")));
			}
		} catch (Exception e) {
			throw new ITException(e);
		}
	}

	/**
	 * Returns number of scheduler entries stored 
	 * @return count number of entries
	 */
	public int getCount() { return count; }
	
	public void setCount(short count) { this.count = count; }
	
	/**
	 * Returns the 1-byte database indicators of the entries
	 * @return database
	 */
	public ArrayList<String> getDatabase() { return this.database; }
	
	public void setDatabase(ArrayList<String> database) { this.database = database; }
	
	/**
	 * Returns the 1-byte one-time indicators of the entries
	 * @return onetime
	 */
	public ArrayList<String> getOnetime() { return this.onetime; }
	
	public void setOnetime(ArrayList<String> onetime) { this.onetime = onetime; }
	
	/**
	 * Returns a 8-byte jobname for the entries
	 * @return jobname
	 */
	public ArrayList<String> getJobname() { return this.jobname; }
	
	public void setJobname(ArrayList<String> jobname) { this.jobname = jobname; }

	/**
	 * Returns the 8-byte program names of the entries
	 * @return programs
	 */
	public ArrayList<String> getPrograms() { return this.programs; }
	
	public void setPrograms(ArrayList<String> programs) { this.programs = programs; }
	
	/**
	 * Returns the 2-byte character slots of the entries
	 * @return charslot
	 */
	public ArrayList<String> getCharslot() { return this.charslot; }
	
	public void setCharslot(ArrayList<String> charslot) { this.charslot = charslot; }

	/**
	 * Returns a 8-byte value for IMS userid
	 * @return imsUserId
	 */
	public ArrayList<String> getUserId() { return this.imsUserId; }
	
	public void setUserId(ArrayList<String> userId) { this.imsUserId = userId; }
	
	/**
	 * Returns a 8-byte value for IMS transaction
	 * @return imsTransaction
	 */
	public ArrayList<String> getTransaction() { return this.imsTransaction; }
	
	public void setTransaction(ArrayList<String> transaction) { this.imsTransaction = transaction; }

	@Override
	protected short _defaultID() {
		// The same default ID is used by SchedulingUpdateMessage.
		return CVMO_SCHRTN;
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

}
