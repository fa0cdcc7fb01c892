package com.ca.intertest.tools;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class GetCountsMessage extends DebugMessage {

	protected HashMap<Integer,Integer> countsTable;
	protected int maxCount=0;
	protected  int resultCode=0;

	public GetCountsMessage() {
		super(true);
	}

	@Override
	protected short _defaultID() {
		return CVMO_EXEC_COUNTS;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		this.resultCode = newbuffer.getInt(); 
		try {
			getProgram(newbuffer);
			getAvailable(newbuffer);
			byte[] buf8 = new byte[8];
			int qtyEntries = newbuffer.getInt(); 
			// Each entry needs 7 bytes, so 70 remaining bytes allow at most 10 entries. The count
			// is checked before it sizes the map.
			if ( qtyEntries < 0 || qtyEntries > newbuffer.remaining()/7 )
				throw new ITException(String.format("Invalid entry count %d for %s",qtyEntries,this.getClass().getSimpleName()));
			countsTable = new HashMap<Integer,Integer>(qtyEntries);
			ByteBuffer item = ByteBuffer.wrap(buf8);
			// each entry is 7 bytes: a 3-byte key followed by a 4-byte count
			for ( int i=0; i<qtyEntries;i++ ) {
				// Clearing the top byte makes the 3-byte key read as an unsigned int. Bytes 1-3
				// hold the key and bytes 4-7 the count.
				buf8[0]=0;
				newbuffer.get(buf8,1,7);
				item.position(0);
				Integer key = item.getInt();
				Integer count = item.getInt();
				// Zero and negative counts are dropped, and maxCount reflects only the entries
				// kept.
				if (count > 0 ) {
					countsTable.put(key, count);
					if ( count > maxCount) maxCount = count;
				}
			}
		} catch (Exception e) {
			// Buffer underflow and every other failure reach the caller as an ITException.
			throw new ITException(e);
		}
	}

	@Override
	protected int _getMessageSize() {
		// result code 4, program and load module 16, available 20, count 4, 7-byte entries
		return 44+7*getCountsTable().size();
	}

	@Override
	protected String _toString() {
		return null;
	}

	@Override
	protected void buildMessage() throws Exception {
		// The order _extractMessage reads: result code, program, available, count, entries
		buffer.putInt(resultCode);
		buffer.put(putProgram());
		buffer.put(putAvailable());
		buffer.putInt(countsTable.size());
		byte[] itembytes = new byte[8];
		ByteBuffer itembuffer = ByteBuffer.wrap(itembytes);
		for ( Map.Entry<Integer,Integer> item : countsTable.entrySet() ){
			itembuffer.position(0);
			itembuffer.putInt(item.getKey());
			itembuffer.putInt(item.getValue());
			// Skips the key's high byte to write the same 7-byte layout the reader expects, so
			// keys above 0xFFFFFF lose their top byte.
			buffer.put(itembytes,1,7);
		}
	}

	/**
	 * @return the countsTable
	 */
	public HashMap<Integer, Integer> getCountsTable() {
		// Creates the map on first use, so this getter never returns null.
		if ( countsTable == null ) {
			countsTable = new HashMap<Integer,Integer>(0);
		}
		return countsTable;
	}

	/**
	 * @param countsTable the countsTable to set
	 */
	public void setCountsTable(HashMap<Integer, Integer> countsTable) {
		this.countsTable = countsTable;
	}

	/**
	 * @return the maxCount, the highest count found in the table
	 */
	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}



}
