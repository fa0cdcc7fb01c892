/*
 * Carries a storage report: four 4-byte counters, a 2-byte entry count, then per entry a type
 * byte, a flag byte, two address words, a length word and a data block. _extractMessage fills the
 * parallel arrays and lists from the buffer, and buildMessage writes them back in the same order
 * under the CVMO_STORAGE_MEMORY identifier. type, flg2, address, length and hexdata are all
 * indexed by entry number up to numEntries, which only setType and extraction change, so callers
 * must set all five to matching sizes before building.
 */
package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Protocol request and respond to an intertest server.
 * 
 *
 */

public class StorageReturnMessage extends DebugMessage {

	static String cacopyright = "Copyright (c) 2016 Example Corp";


	protected int user24 = 0;
	protected int user31 = 0;
	protected int cics24 = 0;
	protected int cics31 = 0;
	/**
	 * Bounds every per-entry loop; each array and list needs at least this many items, or building
	 * and sizing fail with an index exception.
	 */
	protected int numEntries = 0;
	protected int lowAddr = 0;
	protected int highAddr = 0;
	protected byte[] type;
	protected byte[] flg2;
	protected ArrayList<MFAddress> address;
	protected ArrayList<ByteBuffer> hexdata;
	protected ArrayList<Integer> length; 


	/** build the message */
	protected void buildMessage() throws Exception{

		buffer.putInt(cics24);
		buffer.putInt(user24);
		buffer.putInt(cics31);
		buffer.putInt(user31);
		// This short follows the four counters, making the 18 bytes that precede the first entry.
		buffer.putShort(Numbers.putUShort(numEntries));

		for (int i = 0; i < numEntries; i++) {

			buffer.put(type[i]);
			buffer.put(flg2[i]);
			long high = address.get(i).getHigh();
			long low = address.get(i).getLow();
			// The two address halves go out as 4-byte words, as _extractMessage reads them.
			buffer.putInt((int) high);
			buffer.putInt((int) low);
			buffer.putInt(length.get(i));
			// Copies the remaining bytes of each entry's buffer, leaving that buffer's position
			// as it was.
			buffer.put(hexdata.get(i).duplicate());
		}

	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		
		try {
			this.cics24 = buffer.getInt();
			this.user24 = buffer.getInt();
			this.cics31 = buffer.getInt();
			this.user31 = buffer.getInt();
			
			// The count read here sizes every per-entry array and list created below, replacing
			// any set earlier.
			numEntries = Numbers.getUShort(buffer.getShort());
			
			type = new byte[numEntries];
			flg2 = new byte[numEntries];
			address = new ArrayList<MFAddress>(numEntries) ;
			length = new ArrayList<Integer>(numEntries);
			hexdata = new ArrayList<ByteBuffer>(numEntries);
			
			for (int i = 0; i < numEntries; i++) {

				type[i] = buffer.get();
				flg2[i] = buffer.get();
				
				int high = buffer.getInt();
				int low = buffer.getInt();
				MFAddress addr = new MFAddress(high, low);
				address.add(addr);
				length.add(buffer.getInt());
				// Data is read as a fixed 16 bytes per entry, whatever the length value just read.
				byte[] hex16 = new byte[16];
				buffer.get(hex16);
				ByteBuffer bb = ByteBuffer.wrap(hex16);
				hexdata.add(bb);
			}
			
		}catch (Exception e){
			// A short or malformed buffer surfaces as ITException; fields already assigned keep
			// their partly filled values.
			throw new ITException(e);
		}

	}

	public int getNumEntries() {
		return numEntries;
	}

	public byte[] getType() {
		return type;
	}


	/** One type per entry: the number of types is the number of entries sent. */
	public void setType(byte[] type) {
		this.type = type;
		this.numEntries = type == null ? 0 : type.length;
	}

	public byte[] getFlg2() {
		return flg2;
	}

	public void setFlg2(byte[] flg2) {
		this.flg2 = flg2;
	}

	public int getUser24() {
		return user24;
	}


	public void setUser24(int iUser24) {
		this.user24 = iUser24;
	}


	public int getUser31() {
		return user31;
	}


	public void setUser31(int iUser31) {
		this.user31 = iUser31;
	}


	public int getCics24() {
		return cics24;
	}


	public void setCics24(int iCics24) {
		this.cics24 = iCics24;
	}


	public int getCics31() {
		return cics31;
	}


	public void setCics31(int iCics31) {
		this.cics31 = iCics31;
	}


	public ArrayList<MFAddress> getAddress() {
		return address;
	}


	public void setAddr(ArrayList<MFAddress> address) {
		this.address = address;
	}

	public void setLength(ArrayList<Integer> length) {
		this.length = length;
	}

	public ArrayList<Integer> getLength() {
		return length;
	}


	public ArrayList<ByteBuffer> getHexdata() {
		return hexdata;
	}


	public void setHexdata(ArrayList<ByteBuffer> hexdata) {
		this.hexdata = hexdata;
	}

	@Override
	protected short _defaultID() {
		return CVMO_STORAGE_MEMORY;
	}

	@Override
	protected int _getMessageSize() {

		// The 18-byte header, then per entry type, flg2, two address words, length and the data.
		int size = 18;
		for (int i = 0; i < numEntries; i++) {
			// Example: two entries with 16 data bytes each give 18 + 2 * (14 + 16) = 78.
			size += 14 + hexdata.get(i).remaining();
		}
		return size;
	}

	@Override
	protected String _toString() {

		return null;
	}
}
